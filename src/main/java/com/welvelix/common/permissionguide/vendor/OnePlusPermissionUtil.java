/*
 * Supplies the OnePlus set of permission guide entries and, for each one, the settings screen to
 * open and a status value. getPermissionIds decides which ids the device offers, and openSettings
 * sends an entry's id to a helper that starts a settings activity. For float window and background
 * optimization, a guide dialog task is then posted 500 ms later through a Handler on the calling
 * thread. getPermissionStatus reports a status per id and delegates to PermissionGuideHelper where
 * it can, while isOnePlus decides from a system property whether this provider applies.
 */
package com.welvelix.common.permissionguide.vendor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.welvelix.common.ThLog;
import com.welvelix.common.permissionguide.PermissionProvider;
import com.welvelix.common.permissionguide.PermissionGuideHelper;
import com.welvelix.common.permissionguide.activity.OnePlusAntiKilledGuideDialogActivity;
import com.welvelix.common.permissionguide.entry.PermissionEntry;
import com.welvelix.common.storage.SystemUtils;

import java.util.HashSet;
import java.util.Set;

public final class OnePlusPermissionUtil extends PermissionProvider {
    private static final ThLog LOG = ThLog.create("OnePlusPermissionUtil");

    /**
     * Ids 4 and 3 are always offered; 1 is offered only from Android 6.0 (M), and 8, 5 and 9 only
     * when PermissionGuideHelper reports them supported. Example: on Android 5.1 with none of the
     * helper checks passing, the set is {3, 4}.
     */
    @Override
    public final Set<Integer> getPermissionIds() {
        Set<Integer> result = new HashSet<Integer>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result.add(1);
        }
        result.add(4);
        result.add(3);

        if (PermissionGuideHelper.isPermissionType8Supported()) {
            result.add(8);
        }

        if (PermissionGuideHelper.isPermissionType5Supported()) {
            result.add(5);
        }

        if (PermissionGuideHelper.isPermissionType9Supported()) {
            result.add(9);
        }
        return result;
    }

    /**
     * Each branch wraps its call in a Runnable and runs it at once, so the work happens
     * synchronously on the caller's thread. The float window and background optimize paths create
     * a Handler, so this must be called on a thread with a Looper, normally the main thread.
     */
    @Override
    public final void openSettings(Activity activity, PermissionEntry permission) {
        int typeId = permission.getId();
        if (typeId == 1) { // float window 悬浮窗
            new Runnable() {
                @Override
                public void run() {
                    performFloatWindowItem(activity);
                }
            }.run();
        } else if (typeId == 4) { // anti killed
            new Runnable() {
                @Override
                public void run() {
                    performAntiKilledItem(activity);
                }
            }.run();
        } else if (typeId == 5) {
            new Runnable() {
                @Override
                public void run() {
                    PermissionGuideHelper.openPermissionType5Setting(activity);
                }
            }.run();
        } else if (typeId == 3) {
            new Runnable() {
                @Override
                public void run() {
                    performBackgroundOptimizeItem(activity);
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
            // Types missing from getPermissionIds end up here and are only logged; no
            // screen is opened.
            LOG.error("Unexpected permission type, typeId: " + typeId);
        }
    }

    /**
     * Ids 4 and 3 return -1 without querying anything, ids 1, 5, 8 and 9 delegate to
     * PermissionGuideHelper, and any other id returns 1.
     */
    @Override
    public final int getPermissionStatus(Context context, int typeId) {
        if (typeId == 1) { // float window
            return PermissionGuideHelper.getFloatWindowStatus(context);
        } else if (typeId == 4) { // anti killed
            return -1;
        } else if (typeId == 5) {
            return PermissionGuideHelper.getPermissionType5Status(context);
        } else if (typeId == 3) {
            return -1;
        } else if (typeId == 8) {
            return PermissionGuideHelper.getPermissionType8Status(context);
        } else if (typeId == 9) {
            return PermissionGuideHelper.getPermissionType9Status(context);
        }
        return 1;
    }

    /**
     * Case-insensitive substring match on the ro.build.display.id system property; for example, a
     * value containing "OnePlus" matches after lowercasing.
     */
    public static boolean isOnePlus() {
        return SystemUtils.getSystemProperty("ro.build.display.id").toLowerCase().contains("oneplus");
    }

    /**
     * The guide task is posted only when the helper reports that the settings screen opened;
     * otherwise the failure is only logged.
     */
    private void performFloatWindowItem(Activity activity) {
        if (PermissionGuideHelper.openFloatWindowSetting(activity)) {
            new Handler().postDelayed(new OnePlusFloatWindowTask(this, activity), 500L);
            return;
        }
        LOG.error("Fail to start float window activity!");
    }

    /**
     * Starts the app's own OnePlus anti-killed guide activity rather than a system settings page.
     */
    private static void performAntiKilledItem(Activity activity) {
        activity.startActivity(new Intent(activity, OnePlusAntiKilledGuideDialogActivity.class));
    }

    private void performBackgroundOptimizeItem(Activity activity) {
        try {
            Intent intent = new Intent();
            // Opens a fixed Settings component by name. If the activity is missing, the exception
            // is logged and no guide is shown.
            intent.setComponent(new ComponentName("com.android.settings",
                    "com.android.settings.Settings$BgOptimizeAppListActivity"));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LOG.errorThrowable(e);
            // Returning here keeps the guide task from being posted when no settings page opened.
            return;
        }
        // The guide appears 500 ms later, above the settings page just opened.
        new Handler().postDelayed(new OnePlusBgOptimizeTask(this, activity), 500L);
    }
}
