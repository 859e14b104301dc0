/*
 * Supplies the Oppo/ColorOS permission guide entries: which ids are offered, a status per id, and
 * how to open each settings screen with a guide on top. The openSafeCenterDirectly flag, fixed
 * when the object is built, splits float window and auto start between two routes. When
 * OppoRom.isColorOsNewerThan30() returned true, the safe center app is opened and the
 * black-background guide activity is started with a SayWhat value. Otherwise ColorOS action
 * intents are used and CommonGuideDialogActivity follows at once. Unlike the other providers here,
 * guides start straight after the settings page instead of being posted with a delay.
 */
package com.welvelix.common.permissionguide.vendor;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.welvelix.common.ThLog;
import com.welvelix.common.permissionguide.PermissionProvider;
import com.welvelix.common.permissionguide.PermissionGuideHelper;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.OppoAntiKilledGuideDialogActivity;
import com.welvelix.common.permissionguide.entry.PermissionEntry;
import com.welvelix.common.storage.rom.OppoRom;

import java.util.HashSet;
import java.util.Set;

public final class OppoPermissionUtil extends PermissionProvider {
    private static final ThLog LOG = ThLog.create("OppoPermissionUtil");
    /**
     * Evaluated once when the instance is created and never changed afterwards; every routing
     * choice below reads this value.
     */
    private boolean openSafeCenterDirectly = OppoRom.isColorOsNewerThan30();

    public OppoPermissionUtil() {
    }

    public static boolean isOppo() {
        return OppoRom.isColorOs();
    }

    /**
     * Ids 1, 2, 4 and 7 are always offered, and unlike the OnePlus provider there is no Android
     * version check on 1; ids 8, 5 and 9 depend on PermissionGuideHelper support checks.
     */
    @Override
    public final Set<Integer> getPermissionIds() {
        Set<Integer> result = new HashSet<Integer>();
        result.add(1);
        result.add(2);
        result.add(4);
        result.add(7);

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
     * Ids 2, 4 and 7 return -1 without any query, ids 1, 5, 8 and 9 delegate to
     * PermissionGuideHelper, and unknown ids return 1.
     */
    @Override
    public final int getPermissionStatus(Context context, int typeId) {
        if (typeId == 1) { // float window
            return PermissionGuideHelper.getFloatWindowStatus(context);
        } else if (typeId == 2) { // auto start
            return -1;
        } else if (typeId == 4) {// anti killed
            return -1;
        } else if (typeId == 5) {
            return PermissionGuideHelper.getPermissionType5Status(context);
        } else if (typeId == 7) {// call
            return -1;
        } else if (typeId == 8) {
            return PermissionGuideHelper.getPermissionType8Status(context);
        } else if (typeId == 9) {
            return PermissionGuideHelper.getPermissionType9Status(context);
        }

        return 1;
    }

    /**
     * Each Runnable is created and run immediately, so dispatch is synchronous on the caller's
     * thread; an id outside the handled set is only logged.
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
        } else if (typeId == 2) { // auto start
            new Runnable() {
                @Override
                public void run() {
                    performAutoStartItem(activity);
                }
            }.run();
        } else if (typeId == 4) {// anti killed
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
        } else if (typeId == 7) {// call
            new Runnable() {
                @Override
                public void run() {
                    performCallItem(activity);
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
     * Starts the ColorOS safe center by explicit package and class name. Any exception, not only a
     * missing activity, is logged and turned into false, so callers can decide whether to show a
     * guide.
     */
    private static boolean openSafeCenter(Activity activity) {
        boolean result;
        try {
            Intent i = new Intent();
            i.setClassName("com.coloros.safecenter", "com.coloros.safecenter.FakeActivity");
            activity.startActivity(i);
            result = true;
        } catch (Exception e) {
            LOG.errorWithThrowable("OppoPermissionUtil open safe center failed", e);
            result = false;
        }
        return result;
    }

    private void performFloatWindowItem(Activity activity) {
        // From Android 6.0 the standard overlay permission screen is used regardless of
        // openSafeCenterDirectly, and the guide is requested with SayWhat 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION"));
            // "SayWhat" selects the guide shown on top of the opened settings page
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(activity.getPackageName(),
                    "com.welvelix.common.permissionguide.activity.BlackBackgroundCommonGuideDialogActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("SayWhat", 2);
            activity.startActivity(intent);
            return;
        }
        // Below Android 6.0 the screen depends on openSafeCenterDirectly; the outer try also
        // catches failures in starting the guide.
        try {
            boolean opened = true;
            if (openSafeCenterDirectly) {
                opened = openSafeCenter(activity);
            } else {
                try {
                    activity.startActivity(new Intent("action.coloros.safecenter.FloatWindowListActivity"));
                } catch (Exception e) {
                    LOG.errorThrowable(e);
                    opened = false;
                }
            }
            // No guide is shown when the settings screen failed to open.
            if (!opened) {
                return;
            }
            // On the safe center route the black-background guide gets SayWhat 48; on the action
            // route CommonGuideDialogActivity is launched with index 2 instead.
            if (openSafeCenterDirectly) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(activity.getPackageName(),
                        "com.welvelix.common.permissionguide.activity.BlackBackgroundCommonGuideDialogActivity"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("SayWhat", 48);
                activity.startActivity(intent);
                return;
            }
            CommonGuideDialogActivity.launch(activity, 2);
        } catch (Exception e) {
            LOG.errorWithThrowable("OppoPermissionUtil Perform FloatWindow item failed", e);
        }
    }

    /**
     * On the safe center route the guide uses SayWhat 49 and only the guide's own start is
     * guarded. Otherwise the startup_manager action is started, and CommonGuideDialogActivity with
     * index 2 follows only if that start succeeds, since both share one try.
     */
    private void performAutoStartItem(Activity activity) {
        if (openSafeCenterDirectly) {
            openSafeCenter(activity);
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(activity.getPackageName(),
                    "com.welvelix.common.permissionguide.activity.BlackBackgroundCommonGuideDialogActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("SayWhat", 49);
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                LOG.errorWithThrowable("OppoPermissionUtil perform AutoStartItem failed", e);
            }
            return;
        }
        Intent intent = new Intent("android.intent.action.startup_manager");
        try {
            activity.startActivity(intent);
            CommonGuideDialogActivity.launch(activity, 2);
        } catch (Exception e) {
            LOG.errorWithThrowable("OppoPermissionUtil perform AutoStartItem failed", e);
        }
    }

    /**
     * Opens the app's own Oppo anti-killed guide activity rather than a system screen.
     */
    private static void performAntiKilledItem(Activity activity) {
        activity.startActivity(new Intent(activity, OppoAntiKilledGuideDialogActivity.class));
    }

    /**
     * The guide with SayWhat 50 starts only when openSafeCenter returned true; on failure the
     * error was already logged there and nothing else happens.
     */
    private static void performCallItem(Activity activity) {
        if (openSafeCenter(activity)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(activity.getPackageName(),
                    "com.welvelix.common.permissionguide.activity.BlackBackgroundCommonGuideDialogActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("SayWhat", 50);
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                LOG.errorWithThrowable("OppoPermissionUtil perform CallItem failed", e);
            }
        }
    }
}
