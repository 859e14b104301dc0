/*
 * Runnable that shows the common guide dialog with index 129; OnePlusPermissionUtil posts it 500
 * ms after the float window settings page opens, so the guide appears over that page.
 */
package com.welvelix.common.permissionguide.vendor;

import android.app.Activity;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

final class OnePlusFloatWindowTask implements Runnable {
    final OnePlusPermissionUtil permissionUtil;
    final Activity activity;

    OnePlusFloatWindowTask(OnePlusPermissionUtil permissionUtil, Activity activity) {
        this.permissionUtil = permissionUtil;
        this.activity = activity;
    }

    @Override
    public void run() {
        CommonGuideDialogActivity.launch(this.activity, 129);
    }

}
