/*
 * Runnable that shows the common guide dialog with index 2; OtherPermissionUtil posts it 500 ms
 * after the float window settings page opens so the guide appears over it.
 */
package com.welvelix.common.permissionguide.vendor;

import android.app.Activity;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

final class OtherFloatWindowTask implements Runnable {
    final OtherPermissionUtil permissionUtil;
    final Activity activity;
    OtherFloatWindowTask(OtherPermissionUtil permissionUtil, Activity activity) {
        this.permissionUtil = permissionUtil;
        this.activity = activity;
    }

    @Override
    public void run() {
        CommonGuideDialogActivity.launch(this.activity, 2);
    }
}
