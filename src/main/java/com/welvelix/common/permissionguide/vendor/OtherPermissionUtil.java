/*
 * Supplies a minimal set of permission guide entries: float window from Android 6.0, plus ids 5, 8
 * and 9 when PermissionGuideHelper supports them. openSettings and getPermissionStatus send those
 * ids to PermissionGuideHelper. The float window entry also posts OtherFloatWindowTask 500 ms
 * after the settings screen opens. The overlay window type used for the float window is chosen by
 * Android version.
 */
package com.welvelix.common.permissionguide.vendor;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.WindowManager;

import com.welvelix.common.ThLog;
import com.welvelix.common.permissionguide.PermissionProvider;
import com.welvelix.common.permissionguide.PermissionGuideHelper;
import com.welvelix.common.permissionguide.entry.PermissionEntry;

import java.util.HashSet;
import java.util.Set;

public final class OtherPermissionUtil extends PermissionProvider {
    private static final ThLog LOG = ThLog.create("OtherPermissionUtil");

    /**
     * Example: on Android 5.0 with no helper support the set is empty, so no entries are offered
     * at all.
     */
    @Override
    public final Set<Integer> getPermissionIds() {
        Set<Integer> result = new HashSet<Integer>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result.add(1);
        }

        if (PermissionGuideHelper.isPermissionType5Supported()) {
            result.add(5);
        }

        if (PermissionGuideHelper.isPermissionType8Supported()) {
            result.add(8);
        }

        if (PermissionGuideHelper.isPermissionType9Supported()) {
            result.add(9);
        }

        return result;
    }

    /**
     * Runnables are run at once on the caller's thread; the float window branch creates a Handler,
     * so a Looper thread such as the main thread is required.
     */
    @Override
    public final void openSettings(Activity activity, PermissionEntry permission) {
        int typeId = permission.getId();
        if (typeId == 1) { // float window
            new Runnable() {
                @Override
                public void run() {
                    performFloatWindowItem(activity);
                }
            }.run();
        } else if (typeId == 5) {
            new Runnable() {
                @Override
                public void run() {
                    PermissionGuideHelper.openPermissionType5Setting(activity);
                }
            }.run();
        } else if (typeId == 8) {
            new Runnable() {
                @Override
                public void run() {
                    PermissionGuideHelper.openPermissionType8Setting(activity);
                }
            }.run();
        } else if (typeId == 9) {
            new Runnable() {
                @Override
                public void run() {
                    PermissionGuideHelper.openPermissionType9Setting(activity);
                }
            }.run();
        } else {
            LOG.error("Unexpected permission type, typeId: " + typeId);
        }
    }

    /**
     * Ids 1, 5, 8 and 9 delegate to PermissionGuideHelper; every other id, including ones never
     * offered, returns 1.
     */
    @Override
    public final int getPermissionStatus(Context context, int typeId) {
        if (typeId == 1) { // float window
            return PermissionGuideHelper.getFloatWindowStatus(context);
        } else if (typeId == 5) {
            return PermissionGuideHelper.getPermissionType5Status(context);
        } else if (typeId == 8) {
            return PermissionGuideHelper.getPermissionType8Status(context);
        } else if (typeId == 9) {
            return PermissionGuideHelper.getPermissionType9Status(context);
        }
        return 1;
    }

    /**
     * Window type for the float window: TYPE_APPLICATION_OVERLAY on Android 8.0 and above,
     * TYPE_SYSTEM_ERROR below.
     */
    @Override
    public final int getOverlayWindowType() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            return WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
    }

    /**
     * The guide is posted only if the helper reports the settings screen opened; the Handler binds
     * to the calling thread's Looper, so the delayed guide runs on that thread.
     */
    private void performFloatWindowItem(Activity activity) {
        if (PermissionGuideHelper.openFloatWindowSetting(activity)) {
            new Handler().postDelayed(new OtherFloatWindowTask(this, activity), 500L);
            return;
        }
        LOG.error("Fail to start float window activity!");
    }
}
