/*
 * Huawei implementation of PermissionProvider: it lists the permission ids that apply, opens the
 * matching system screen for a chosen id, and reports each id's status. After opening a screen it
 * usually launches a numbered guide dialog from CommonGuideDialogActivity 500 ms later. The EMUI
 * major version is parsed once in the constructor and kept in emuiVersion; it decides between the
 * boot-app manager and the older protect screen and selects the guide types. Ids 1 to 4 are always
 * offered, while 5, 8 and 9 are added only when PermissionGuideHelper reports support, and
 * PermissionGuideHelper handles them entirely.
 */
package com.welvelix.common.permissionguide.vendor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import com.welvelix.common.permissionguide.PermissionGuideHelper;
import com.welvelix.common.permissionguide.PermissionProvider;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.HuaweiAntiKilledGuideDialogActivity;
import com.welvelix.common.permissionguide.entry.PermissionEntry;
import com.welvelix.common.storage.rom.HuaweiRom;
import com.welvelix.common.ThLog;

import java.util.HashSet;
import java.util.Set;

public final class HuaweiPermissionHelper extends PermissionProvider {
    private static final ThLog logger = ThLog.create("HuaweiPermissionUtil");

    /**
     * Major EMUI version such as 8.0, or -1 when it could not be read; compared against 5.0 and
     * 8.0 below.
     */
    private float emuiVersion;

    public HuaweiPermissionHelper() {
        this.emuiVersion = getEmuiVersion();
    }

    public static boolean isHuawei() {
        return HuaweiRom.isEmui();
    }

    @Override
    public final Set<Integer> getPermissionIds() {
        // A new set is built on every call, so callers may modify it without affecting later
        // results.
        Set<Integer> permissions = new HashSet<>();
        permissions.add(1);
        permissions.add(4);
        permissions.add(2);
        permissions.add(3);
        if (PermissionGuideHelper.isPermissionType8Supported()) {
            permissions.add(8);
        }
        if (PermissionGuideHelper.isPermissionType5Supported()) {
            permissions.add(5);
        }
        if (PermissionGuideHelper.isPermissionType9Supported()) {
            permissions.add(9);
        }
        return permissions;
    }

    @Override
    public final void openSettings(final Activity activity, PermissionEntry entry) {
        // Each branch wraps its work in a Runnable that runs at once on the calling thread, so the
        // method is synchronous apart from the delayed guide dialogs.
        int id = entry.getId();
        if (id == 1) {
            // overlay window
            new Runnable() {
                @Override
                public void run() {
                    // From Android M the system overlay settings page for this package is opened,
                    // followed by guide 3. Older releases try the AddViewMonitor screen and show
                    // guide 18 only if that launch succeeded.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        activity.startActivity(
                                new Intent(
                                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + activity.getPackageName())));

                        // The 500 ms delay lets the settings screen appear before the guide is
                        // launched over it; new Handler() binds to the calling thread's Looper, so
                        // this must run on a thread that has one.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CommonGuideDialogActivity.launch(activity, 3);
                            }
                        }, 500L);
                    } else if (startAddViewMonitor(activity)) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CommonGuideDialogActivity.launch(activity, 18);
                            }
                        }, 500L);
                    }
                }
            }.run();
        } else if (id == 4) {
            new Runnable() {
                @Override
                public void run() {
                    activity.startActivity(new Intent(activity, HuaweiAntiKilledGuideDialogActivity.class));
                }
            }.run();
        } else if (id == 2) {
            new Runnable() {
                @Override
                public void run() {
                    openBootAppManager(activity);
                }
            }.run();
        } else if (id == 3) {
            new Runnable() {
                @Override
                public void run() {
                    // EMUI 8 and later reuse the boot-app manager path. Older versions open the
                    // ProtectActivity screen, and a failed launch is only logged, so the guide
                    // below still appears.
                    if (emuiVersion >= 8.0f) {
                        openBootAppManager(activity);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        ComponentName comp = new ComponentName(
                                "com.huawei.systemmanager",
                                "com.huawei.systemmanager.optimize.process.ProtectActivity");
                        intent.setComponent(comp);
                        try {
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            logger.errorThrowable(e);
                        }
                    }

                    // Guide type by version: for example 4.1 or an unread -1 gives 16, 5.0 to 7.x
                    // gives 17, and 8.0 or higher gives 21.
                    int dialogType;
                    if (emuiVersion < 5.0) {
                        dialogType = 16;
                    } else if (emuiVersion >= 8.0f) {
                        dialogType = 21;
                    } else {
                        dialogType = 17;
                    }

                    CommonGuideDialogActivity.launch(activity, dialogType);
                }
            }.run();
        } else if (id == 5) {
            new Runnable() {
                @Override
                public void run() {
                    PermissionGuideHelper.openPermissionType5Setting(activity);
                }
            }.run();
        } else if (id == 8) {
            new Runnable() {
                @Override
                public void run() {
                    PermissionGuideHelper.openPermissionType8Setting(activity);
                }
            }.run();
        } else if (id == 9) {
            new Runnable() {
                @Override
                public void run() {
                    PermissionGuideHelper.openPermissionType9Setting(activity);
                }
            }.run();
        } else {
            // Unknown ids open nothing and are only logged.
            logger.error("Unexpected permission type, typeId: " + id);
        }
    }

    @Override
    public final int getPermissionStatus(Context context, int typeId) {
        if (typeId == 1) {
            // Overlay status uses canDrawOverlays from M and an AppOps check from KitKat; before
            // that it tests bit 27 of the application's flags. Each path maps to 1 or 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return Settings.canDrawOverlays(context) ? 1 : 0;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return PermissionGuideHelper.checkAppOpsOverlay(context) ? 1 : 0;
            } else {
                int flags = context.getApplicationInfo().flags;
                logger.info("Huawei ApplicationInfo flag: " + flags);
                return (flags & 1 << 27) != 0 ?
                        1 : 0;
            }
        } else if (typeId == 4) {
            // Ids 4, 2 and 3 have no readable state here and always report -1.
            return -1;
        } else if (typeId == 2) {
            return -1;
        } else if (typeId == 3) {
            return -1;
        } else if (typeId == 5) {
            return PermissionGuideHelper.getPermissionType5Status(context);
        } else if (typeId == 8) {
            return PermissionGuideHelper.getPermissionType8Status(context);
        } else if (typeId == 9) {
            return PermissionGuideHelper.getPermissionType9Status(context);
        } else {
            // unknown, never mind
            return 1;
        }
    }

    /**
     * Launches the explicit AddViewMonitor component and returns whether it started; any exception
     * is logged and yields false, so the caller skips its guide.
     */
    private static boolean startAddViewMonitor(Activity activity) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                "com.huawei.systemmanager",
                "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity"));
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            logger.errorWithThrowable("Exception", e);
            return false;
        }
    }

    /**
     * Takes the text after the first underscore, cuts it at the first dot and parses the rest:
     * "X_9.1.0" becomes "9.1.0", then "9", then 9.0.
     */
    private static float getEmuiVersion() {
        float version = -1;
        String verStr = HuaweiRom.getEmuiVersion();
        if (verStr != null) {
            try {
                int index = verStr.indexOf('_');
                // Requires at least one character after the underscore; with no underscore, or one
                // at the very end, the version stays -1.
                if (index >= 0 && index <= verStr.length() - 2) {
                    String numberPart = verStr.substring(index + 1);
                    index = numberPart.indexOf('.');
                    // A dot directly after the underscore leaves no digits, so -1 is returned.
                    if (index == 0) {
                        return -1;
                    }
                    if (index > 0) {
                        numberPart = numberPart.substring(0, index);
                    }
                    // A non-numeric remainder throws, is logged by the catch, and leaves the
                    // version at -1.
                    version = Float.valueOf(numberPart);
                }
            } catch (Exception e) {
                logger.errorThrowable(e);
            }
        }

        return version;
    }

    /**
     * Opens the boot-app manager by implicit action and 500 ms later shows guide 20 on EMUI 8 and
     * later, or guide 1 otherwise. Only ActivityNotFoundException is caught, and in that case no
     * guide is scheduled.
     */
    private void openBootAppManager(final Activity activity) {
        try {
            activity.startActivity(new Intent("huawei.intent.action.HSM_BOOTAPP_MANAGER"));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (emuiVersion >= 8.0f) {
                        CommonGuideDialogActivity.launch(
                                activity,
                                20);
                    } else {
                        CommonGuideDialogActivity.launch(
                                activity,
                                1);
                    }
                }
            }, 500L);
        } catch (ActivityNotFoundException e) {
            logger.errorWithThrowable("huawei.intent.action.HSM_BOOTAPP_MANAGER", e);
        }
    }
}
