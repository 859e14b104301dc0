/*
 * Runnable that shows the common guide dialog over the Samsung battery screen. It picks index 80
 * when SamsungRom.hasSamsungLool() is true and 81 otherwise, matching the package branch
 * SamsungPermissionUtil used to open that screen.
 */
package com.welvelix.common.permissionguide.vendor;

import android.app.Activity;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.storage.rom.SamsungRom;

final class SamsungBatteryTask implements Runnable {
    final SamsungPermissionUtil permissionUtil;
    final Activity activity;

    SamsungBatteryTask(SamsungPermissionUtil permissionUtil, Activity activity) {
        this.permissionUtil = permissionUtil;
        this.activity = activity;
    }

    @Override
    public void run() {
        int sayWhatIndex;
        if (SamsungRom.hasSamsungLool()) {
            sayWhatIndex = 80;
        } else {
            sayWhatIndex = 81;
        }

        CommonGuideDialogActivity.launch(this.activity, sayWhatIndex);
    }

}
