/*
 * Static checks and openers for four Android settings that the vendor strategies share. Each
 * status getter reads the system's own record (a secure settings string, app ops or the overlay
 * API) and maps it to 1 or 0. Each opener starts a settings screen and logs and swallows a failure
 * to start it. Version checks pick the API; for example, getPermissionType8Status returns 0 before
 * Android 5.0 without asking.
 */
package com.welvelix.common.permissionguide;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.welvelix.common.ThLog;

import java.lang.reflect.Method;

/**
 * The Android settings the vendor strategies share: notification access (type 5), usage access
 * (8), accessibility (9) and the overlay window (1). Status is 1 granted, 0 not.
 */
public final class PermissionGuideHelper {
    private static final ThLog LOG = ThLog.create("PermissionGuideHelper");

    public static boolean isPermissionType5Supported() {
        // API 18 and up.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isPermissionType8Supported() {
        // API 22 and up.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static boolean isPermissionType9Supported() {
        return true;
    }

    public static void openPermissionType5Setting(Activity activity) {
        startSettings(activity, new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    }

    public static void openPermissionType8Setting(Activity activity) {
        startSettings(activity, new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    public static void openPermissionType9Setting(Activity activity) {
        startSettings(activity, new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }

    /**
     * Opens this app's overlay setting, or its details screen before Android 6.0.
     */
    public static boolean openFloatWindowSetting(Activity activity) {
        // The package: URI points the settings screen at this app rather than at the general list.
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return startSettings(activity, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri));
        }
        return startSettings(activity, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri));
    }

    public static int getPermissionType5Status(Context context) {
        // A null value means no listener is enabled and yields 0. Otherwise the string lists
        // enabled listener components, and any one from this package gives 1.
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return listeners != null && listeners.contains(context.getPackageName()) ? 1 : 0;
    }

    public static int getPermissionType8Status(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return 0;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED counts as granted,
        // so MODE_DEFAULT or MODE_IGNORED gives 0.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                context.getApplicationInfo().uid, context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED ? 1 : 0;
    }

    public static int getPermissionType9Status(Context context) {
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // isEmpty covers both null and an empty string, so contains is never called on null.
        return !TextUtils.isEmpty(services) && services.contains(context.getPackageName()) ? 1 : 0;
    }

    /**
     * A system query on Android 6.0+, app ops on 4.4 to 5.1, and bit 27 of the application flags
     * before that.
     */
    public static int getFloatWindowStatus(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context) ? 1 : 0;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return checkAppOpsOverlay(context) ? 1 : 0;
        }
        // Tests bit 27 (1 << 27 = 0x08000000) of the application flags. For example, flags
        // 0x08000004 have that bit set and give 1, while 0x00000004 gives 0.
        return (context.getApplicationInfo().flags & 1 << 27) != 0 ? 1 : 0;
    }

    /**
     * Asks app ops for op 24 (system alert window), which has no public API before Android 6.0.
     */
    public static boolean checkAppOpsOverlay(Context context) {
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // The public checkOp overload takes an op name string, so the (int, int, String) form
            // is looked up by reflection. Outside a binder call, Binder.getCallingUid returns this
            // process's own uid.
            Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            int mode = (Integer) checkOp.invoke(appOps, 24, Binder.getCallingUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            LOG.errorThrowable(e);
            return false;
        }
    }

    /**
     * startActivity throws, for example ActivityNotFoundException, when nothing handles the
     * intent; the catch turns that into false. Only openFloatWindowSetting passes the result on,
     * and the type openers drop it.
     */
    private static boolean startSettings(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            LOG.errorThrowable(e);
            return false;
        }
    }
}
