/*
 * Supplies the permission-guide entries used when VivoRom.isVivo() holds. It decides which
 * permission type ids apply, opens a settings screen or guide for a chosen id, and reports a
 * status per id. getPermissionIds, openSettings and getPermissionStatus all branch on the same id
 * values, so an id added to one normally needs matching branches in the other two. openSettings
 * hands each id to one nested Runnable. Three of them launch package com.iqoo.secure and, 2000 ms
 * later, show CommonGuideDialogActivity with a per-type code; the rest call PermissionGuideHelper
 * or start VivoAntiKilledGuideDialogActivity.
 */
package com.welvelix.common.permissionguide.vendor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.welvelix.common.ThLog;
import com.welvelix.common.permissionguide.PermissionGuideHelper;
import com.welvelix.common.permissionguide.PermissionProvider;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.VivoAntiKilledGuideDialogActivity;
import com.welvelix.common.permissionguide.entry.PermissionEntry;
import com.welvelix.common.storage.rom.VivoRom;

import java.util.HashSet;
import java.util.Set;

public class VivoPermissionGuide extends PermissionProvider {
    private static final ThLog log = ThLog.getLogger(VivoPermissionGuide.class);

    /**
     * Returns VivoRom.isVivo() unchanged; nothing else in this class reads it.
     */
    public static boolean isAvailable() {
        return VivoRom.isVivo();
    }

    @Override
    public final Set<Integer> getPermissionIds() {
        // A new set is built on each call, so callers get their own copy. Ids 1, 6, 4 and 2 are
        // always present; 5, 8 and 9 are added only when the matching PermissionGuideHelper check
        // is true. Example: with only type 8 supported the result is {1, 2, 4, 6, 8}.
        Set<Integer> permissionIds = new HashSet<>();

        permissionIds.add(1);
        permissionIds.add(6);
        permissionIds.add(4);
        permissionIds.add(2);

        if (PermissionGuideHelper.isPermissionType5Supported()) {
            permissionIds.add(5);
        }
        if (PermissionGuideHelper.isPermissionType8Supported()) {
            permissionIds.add(8);
        }

        if (PermissionGuideHelper.isPermissionType9Supported()) {
            permissionIds.add(9);
        }

        return permissionIds;
    }

    @Override
    public final void openSettings(Activity activity,
                                   PermissionEntry entry) {
        // Each Runnable runs synchronously on the caller's thread rather than being posted. Ids 5,
        // 8 and 9 are handled here even when getPermissionIds left them out. Any id outside the
        // seven listed only logs an error.
        int permissionType = entry.getId();
        if (permissionType == 1) {
            new AutoStartRunnable(activity).run();
        } else if (permissionType == 6) {
            new BackgroundStartRunnable(activity).run();
        } else if (permissionType == 4) {
            new BackgroundRunningRunnable(activity).run();
        } else if (permissionType == 2) {
            new GameAssistantRunnable(activity).run();
        } else if (permissionType == 5) {
            new NotificationListeningRunnable(activity).run();
        } else if (permissionType == 9) {
            new AccessibilityRunnable(activity).run();
        } else if (permissionType == 8) {
            new UsageStatsRunnable(activity).run();
        } else {
            log.error("Unexpected permission type, typeId: " + permissionType);
        }
    }

    @Override
    public final int getPermissionStatus(Context context, int permissionType) {
        // Types 1, 6, 4 and 2 always report -1, types 5, 9 and 8 defer to PermissionGuideHelper,
        // and any other id falls through to 1.
        if (permissionType == 1) {
            return  -1;
        } else if (permissionType == 6) {
            return  -1;
        } else if (permissionType == 4) {
            return  -1;
        } else if (permissionType == 2) {
            return  -1;
        } else if (permissionType == 5) {
            return PermissionGuideHelper.getPermissionType5Status(context);
        } else if (permissionType == 9) {
            return PermissionGuideHelper.getPermissionType9Status(context);
        } else if (permissionType == 8) {
            return PermissionGuideHelper.getPermissionType8Status(context);
        }

        return 1;
    }

    /**
     * The Activity both starts the external package and later hosts the delayed guide dialog.
     */
    private static class AutoStartRunnable implements Runnable{
        private final Activity activity;

        AutoStartRunnable(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher entry. In that case the method returns quietly and shows no guide.
                Intent intent = activity.getPackageManager().
                        getLaunchIntentForPackage("com.iqoo.secure");
                if (intent == null) {
                    return;
                }
                activity.startActivity(intent);

                // The Handler binds to the calling thread's looper. It launches the guide with
                // code 64 two seconds after the external screen is started, so the guide comes up
                // over it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CommonGuideDialogActivity.launch(activity, 64);
                    }
                }, 2000L);
            } catch (Exception e) {
                // Exceptions from starting the package or scheduling the guide are logged here
                // instead of reaching openSettings's caller.
                log.errorThrowable(e);
            }
        }
    }

    /**
     * Same flow as AutoStartRunnable; only the guide code differs (66).
     */
    private static class BackgroundStartRunnable implements Runnable{

        private final Activity activity;

        BackgroundStartRunnable(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                Intent intent = activity.getPackageManager().
                        getLaunchIntentForPackage("com.iqoo.secure");
                if (intent == null) {
                    return;
                }
                activity.startActivity(intent);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CommonGuideDialogActivity.launch(activity, 66);
                    }
                }, 2000L);
            } catch (Exception e) {
                log.errorThrowable(e);
            }
        }
    }

    /**
     * Opens no external package and starts VivoAntiKilledGuideDialogActivity directly. There is no
     * try/catch, so a launch failure propagates to openSettings's caller.
     */
    private static class BackgroundRunningRunnable implements Runnable {
        private final Activity activity;

        BackgroundRunningRunnable(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.startActivity(
                    new Intent(activity, VivoAntiKilledGuideDialogActivity.class));
        }
    }

    /**
     * Same flow as AutoStartRunnable, with guide code 65.
     */
    private static class GameAssistantRunnable implements Runnable {
        private final Activity activity;

        GameAssistantRunnable(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                Intent intent = activity.getPackageManager().
                        getLaunchIntentForPackage("com.iqoo.secure");
                if (intent == null) {
                    return;
                }
                activity.startActivity(intent);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CommonGuideDialogActivity.launch(activity, 65);
                    }
                }, 2000L);
            } catch (Exception e) {
                log.errorThrowable(e);
            }
        }
    }
    private static class NotificationListeningRunnable implements Runnable{

        private final Activity activity;
        NotificationListeningRunnable(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // PermissionGuideHelper decides how the type-5 settings screen is opened; the other
            // two helper-backed Runnables below follow the same pattern for types 8 and 9.
            PermissionGuideHelper.openPermissionType5Setting(activity);
        }
    }

    private static class UsageStatsRunnable implements Runnable {
        private final Activity activity;

        UsageStatsRunnable(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            PermissionGuideHelper.openPermissionType8Setting(activity);
        }
    }

    private static class AccessibilityRunnable implements Runnable {
        private final Activity activity;

        AccessibilityRunnable(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            PermissionGuideHelper.openPermissionType9Setting(activity);
        }
    }
}
