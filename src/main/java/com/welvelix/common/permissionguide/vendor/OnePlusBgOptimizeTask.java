/*
 * Runnable that shows the common guide dialog with index 128; OnePlusPermissionUtil posts it 500
 * ms after opening the background optimization settings page so the guide lands above it.
 */
package com.welvelix.common.permissionguide.vendor;

import android.app.Activity;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

final class OnePlusBgOptimizeTask implements Runnable {
    final OnePlusPermissionUtil permissionUtil;
    final Activity activity;

    OnePlusBgOptimizeTask(OnePlusPermissionUtil permissionUtil, Activity activity) {
        this.permissionUtil = permissionUtil;
        this.activity = activity;
    }
    public void run() {
        CommonGuideDialogActivity.launch(this.activity, 128);
    }
}
