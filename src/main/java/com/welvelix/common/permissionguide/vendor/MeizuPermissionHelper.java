/*
 * Meizu implementation of PermissionProvider. Ids 1, 4 and 3 are always offered, and 5, 8 and 9
 * only when PermissionGuideHelper reports support. Ids 1 and 3 both open the Flyme permission
 * manager and, only if it started, show guide 96 or 97 after 500 ms. Id 4 goes straight to a
 * dedicated guide activity, and ids 5, 8 and 9 are delegated. The class also chooses the overlay
 * window type by API level and offers a static isFlyme check.
 */
package com.welvelix.common.permissionguide.vendor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.WindowManager;

import com.welvelix.common.AppGlobals;
import com.welvelix.common.ThLog;
import com.welvelix.common.permissionguide.PermissionGuideHelper;
import com.welvelix.common.permissionguide.PermissionProvider;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.MeizuAntiKilledGuideDialogActivity;
import com.welvelix.common.permissionguide.entry.PermissionEntry;
import com.welvelix.common.storage.SystemUtils;

import java.util.HashSet;
import java.util.Set;

public final class MeizuPermissionHelper extends PermissionProvider {
    private static final ThLog logger = ThLog.create("MeizuPermissionUtil");

    @Override
    public final Set<Integer> getPermissionIds() {
        // Built fresh on each call, so the returned set reflects the support checks at that
        // moment.
        Set<Integer> set = new HashSet<>();
        set.add(1);
        set.add(4);
        set.add(3);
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
        // Ids 1 and 3 share the same launch and differ only in guide type, 96 versus 97.
        if (id == 1) {
            // overlay window
            new Runnable() {
                @Override
                public void run() {
                    // The guide is scheduled only when the permission manager launched; the 500 ms
                    // delay lets it appear over that screen.
                    if (openPermissionManager(activity)) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CommonGuideDialogActivity.launch(activity, 96);
                            }
                        }, 500L);
                    }
                }
            }.run();
        } else if (id == 4) {
            new Runnable() {
                @Override
                public void run() {
                    // No system screen is opened for this id; only the guide activity is started.
                    activity.startActivity(new Intent(activity, MeizuAntiKilledGuideDialogActivity.class));
                }
            }.run();
        } else if (id == 3) {
            new Runnable() {
                @Override
                public void run() {
                    if (openPermissionManager(activity)) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CommonGuideDialogActivity.launch(activity, 97);
                            }
                        }, 500L);
                    }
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
            // Unknown ids are logged and nothing is opened.
            logger.error("Unexpected permissionType, typeId: " + id);
        }
    }

    @Override
    public final int getPermissionStatus(Context context, int typeId) {
        if (typeId == 1) {
            // Overlay status comes entirely from PermissionGuideHelper here, with no per-API
            // checks in this class.
            return PermissionGuideHelper.getFloatWindowStatus(context);
        } else if (typeId == 4) {
            // unknown
            return -1;
        } else if (typeId == 3) {
            // unknown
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

    @Override
    public final int getOverlayWindowType() {
        // From Android O, windows drawn over other apps must use TYPE_APPLICATION_OVERLAY; older
        // releases get TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            return WindowManager.LayoutParams.TYPE_TOAST;
        }
    }

    /**
     * Starts the permission main activity of com.meizu.safe by explicit class name; any exception
     * is logged and returns false.
     */
    private static boolean openPermissionManager(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName("com.meizu.safe", "com.meizu.safe.permission.PermissionMainActivity");
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            logger.errorThrowable(e);
            return false;
        }
    }

    /**
     * check is Flyme System
     */
    public static boolean isFlyme() {
        // True when the display id contains "flyme" in any letter case, or when com.meizu.safe is
        // installed. Because && binds tighter than ||, a null display id still falls through to
        // the package check.
        String displayId = SystemUtils.getSystemProperty("ro.build.display.id");
        return displayId != null && displayId.toLowerCase().contains("flyme")
                || SystemUtils.isPackageInstalled(AppGlobals.appContext, "com.meizu.safe");
    }
}
