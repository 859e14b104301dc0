/*
 * Supplies Samsung permission guide entries: float window always, battery management (id 3) when
 * SamsungRom finds the lool or sm package, and ids 5, 8 and 9 when PermissionGuideHelper supports
 * them. openSettings runs each id's action synchronously. Float window posts a
 * CommonGuideDialogActivity launch 500 ms after the settings screen opens, and battery management
 * posts SamsungBatteryTask after 200 ms. getPermissionStatus reports -1 for id 3 and delegates the
 * helper-backed ids.
 */
package com.welvelix.common.permissionguide.vendor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.welvelix.common.ThLog;
import com.welvelix.common.permissionguide.PermissionProvider;
import com.welvelix.common.permissionguide.PermissionGuideHelper;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.permissionguide.entry.PermissionEntry;
import com.welvelix.common.storage.rom.SamsungRom;

import java.util.HashSet;
import java.util.Set;

public final class SamsungPermissionUtil extends PermissionProvider {
    private static final ThLog LOG = ThLog.create("SamsungPermissionUtil");

    public static boolean isSamsung() {
        return SamsungRom.isSamsung();
    }

    public SamsungPermissionUtil() {
    }

    /**
     * Id 1 is added with no Android version check here. Example: with the lool package present but
     * no helper support, the set is {1, 3}.
     */
    @Override
    public final Set<Integer> getPermissionIds() {
        Set<Integer> result = new HashSet<Integer>();
        result.add(1);

        if (PermissionGuideHelper.isPermissionType5Supported()) {
            result.add(5);
        }

        if (SamsungRom.hasSamsungLool() || SamsungRom.hasSamsungSmPackage()) {
            result.add(3);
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
     * Id 3 returns -1 without any query; unknown ids, including ones not offered, return 1.
     */
    @Override
    public final int getPermissionStatus(Context context, int typeId) {
        if (typeId == 1) { // float window
            return PermissionGuideHelper.getFloatWindowStatus(context);
        } else if (typeId == 3) {
            return -1;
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
     * Runnables execute immediately on the calling thread; branches 1 and 3 create a Handler and
     * so need a Looper thread, normally the main thread.
     */
    @Override
    public final void openSettings(Activity activity, PermissionEntry permission) {
        int typeId = permission.getId();
        if (typeId == 1) { // float window
            new Runnable() {
                @Override
                public void run() {
                    // The delayed guide with index 2 is posted only when the helper reports the
                    // screen opened; otherwise only an error is logged.
                    if (PermissionGuideHelper.openFloatWindowSetting(activity)) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CommonGuideDialogActivity.launch(activity, 2);
                            }
                        }, 500L);
                        return;
                    }
                    LOG.error("Samsung open float window setting failed");
                }
            }.run();
        } else if (typeId == 3) {
            new Runnable() {
                @Override
                public void run() {
                    performBatteryManagerItem(activity);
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
     * The lool package is checked first, so when both packages exist the lool activity is opened;
     * the sm package is used only when lool is absent.
     */
    private void performBatteryManagerItem(Activity activity) {
        try {
            if (SamsungRom.hasSamsungLool()) {
                Intent intent = new Intent("com.samsung.android.sm.ACTION_BATTERY");
                intent.setClassName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity");
                activity.startActivity(intent);
            } else if (SamsungRom.hasSamsungSmPackage()) {
                Intent intent = new Intent("com.samsung.android.sm.ACTION_APPLOCKING_VIEW");
                intent.setClassName("com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity");
                activity.startActivity(intent);
            } else {
                LOG.error("Unknown Samsung,can not know how to open BatteryManager");
            }
        } catch (Exception e) {
            LOG.errorWithThrowable("SamsungPermissionUtil open BatteryManager failed", e);
        }
        // This post sits outside the try and after the if chain, so SamsungBatteryTask runs 200 ms
        // later whichever branch ran, even after a caught exception, and re-checks lool to pick
        // its guide index.
        new Handler().postDelayed(new SamsungBatteryTask(this, activity), 200L);
    }
}
