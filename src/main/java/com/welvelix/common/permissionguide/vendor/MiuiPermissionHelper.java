/*
 * MIUI implementation of PermissionProvider. Ids 1, 4, 2 and 6 are always offered, and 5, 8 and 9
 * only when PermissionGuideHelper reports support. Ids 1 and 6 both go through
 * openPermissionEditor and differ only in guide type, 32 or 33. Id 2 opens the autostart screen
 * with guide 1, id 4 starts a dedicated guide activity, and 5, 8 and 9 are delegated. Status is
 * read for the overlay id and the delegated ids, while 2, 4 and 6 report -1.
 */
package com.welvelix.common.permissionguide.vendor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import com.welvelix.common.ThLog;
import com.welvelix.common.permissionguide.PermissionGuideHelper;
import com.welvelix.common.permissionguide.PermissionProvider;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.MiuiAntiKilledGuideDialogActivity;
import com.welvelix.common.permissionguide.entry.PermissionEntry;
import com.welvelix.common.storage.rom.MiuiRom;

import java.util.HashSet;
import java.util.Set;

/**
 * 小米权限管理
 */
public class MiuiPermissionHelper extends PermissionProvider {
    private static final ThLog logger = ThLog.getLogger(MiuiPermissionHelper.class);

    public static boolean isMiui() {
        return MiuiRom.isMiui();
    }

    @Override
    public final Set<Integer> getPermissionIds() {
        // Built fresh on each call; the optional ids depend on support checks made at call time.
        Set<Integer> set = new HashSet<>();
        set.add(1);
        set.add(4);
        set.add(2);
        set.add(6);
        if (PermissionGuideHelper.isPermissionType8Supported()) {
            set.add(8);
        }
        if (PermissionGuideHelper.isPermissionType5Supported()) {
            set.add(5);
        }
        if (PermissionGuideHelper.isPermissionType9Supported()) {
            set.add(9);
        }
        return set;
    }

    @Override
    public final void openSettings(final Activity activity, PermissionEntry entry) {
        int id = entry.getId();
        if (id == 1) {
            // overlay window
            new Runnable() {
                @Override
                public void run() {
                    // The overlay id uses guide 32; id 6 below shares the same editor with guide
                    // 33.
                    openPermissionEditor(activity, 32);
                }
            }.run();
        } else if (id == 4) {
            new Runnable() {
                @Override
                public void run() {
                    // Id 4 opens no system screen, only the dedicated guide activity.
                    activity.startActivity(new Intent(activity, MiuiAntiKilledGuideDialogActivity.class));
                }
            }.run();
        } else if (id == 2) {
            new Runnable() {
                @Override
                public void run() {
                    // A missing autostart screen is only logged; the guide below is posted outside
                    // the try, so it is shown 500 ms later either way.
                    try {
                        activity.startActivity(new Intent("miui.intent.action.OP_AUTO_START"));
                    } catch (ActivityNotFoundException e) {
                        logger.errorThrowable(e);
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CommonGuideDialogActivity.launch(
                                    activity, 1);
                        }
                    }, 500L);
                }
            }.run();
        } else if (id == 6) {
            new Runnable() {
                @Override
                public void run() {
                    openPermissionEditor(activity, 33);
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
            // Any other id only produces a log entry.
            logger.error("Unexpected permission type, typeId: " + id);
        }
    }

    @Override
    public final int getPermissionStatus(Context context, int typeId) {
        if (typeId == 1) {
            // Same three-step overlay check as on Huawei: canDrawOverlays from M, AppOps from
            // KitKat, and bit 27 of the application flags before that, each giving 1 or 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return Settings.canDrawOverlays(context) ? 1 : 0;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return PermissionGuideHelper.checkAppOpsOverlay(context) ? 1 : 0;
            } else {
                int flags = context.getApplicationInfo().flags;
                logger.info("Miui ApplicationInfo flag: " + flags);
                return (flags & 1 << 27) != 0 ? 1 : 0;
            }
        } else if (typeId == 4) {
            // Ids 4, 2 and 6 have no readable state and report -1.
            return -1;
        } else if (typeId == 2) {
            return -1;
        } else if (typeId == 5) {
            return PermissionGuideHelper.getPermissionType5Status(context);
        } else if (typeId == 6) {
            return -1;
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
     * Opens a screen where the overlay permission can be changed and schedules the given guide
     * type 500 ms later over it. Which screen opens depends on the API level and, before M, on the
     * MIUI version.
     */
    private void openPermissionEditor(final Activity activity, final int guideType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From M the standard overlay settings page for this package is used, whatever the
            // MIUI version or guide type.
            activity.startActivity(
                    new Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName())));

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonGuideDialogActivity.launch(activity, guideType);
                }
            }, 500L);
            // Returning here keeps the pre-M security-center path from also running.
            return;
        }

        Intent intent;
        // MIUI V6 and V7 use AppPermissionsEditorActivity, and every other version uses
        // PermissionsEditorActivity; both pass the package name as extra_pkgname.
        if (!MiuiRom.isMiuiV6() && !MiuiRom.isMiuiV7()) {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", activity.getPackageName());
        } else {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", activity.getPackageName());
        }

        try {
            activity.startActivity(intent);

            // Scheduled inside the try, so the guide is skipped when the editor fails to start and
            // the failure is logged.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonGuideDialogActivity.launch(activity, guideType);
                }
            }, 500L);
        } catch (Exception e) {
            logger.errorThrowable(e);
        }
    }
}
