/*
 * Connects the app to a shared permission guide. initPermissionGuide registers the display item
 * and the permission type lists once. Later calls look up one cached permission entry to check its
 * status, open its settings screen or dismiss the tip. After showUsageGuide opens the settings
 * screen, it posts a UsageCheckRunnable to the main handler with a one-minute delay, and that
 * runnable reports the grant result through logPermissionGrant as analytics events.
 */
package com.alsato.emptyfolderclean.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.alsato.emptyfolderclean.R;
import com.welvelix.common.AppGlobals;
import com.welvelix.common.analytics.AnalyticsManager;
import com.welvelix.common.permissionguide.DefaultPermissionItem;
import com.welvelix.common.permissionguide.PermissionGuideManager;
import com.welvelix.common.permissionguide.PermissionGuideSession;
import com.welvelix.common.permissionguide.TipIndicator;
import com.welvelix.common.permissionguide.entry.PermissionEntry;

public final class PermissionGuideHelper {

    /**
     * Passed to the session as the full list of permission types; initPermissionGuide refuses to
     * run if this is null.
     */
    private static int[] allPermissionTypes = new int[]{4, 3, 2, 1};
    private static int[] noPermissionTypes = new int[]{};

    private static PermissionEntry permissionGuide;

    public static void initPermissionGuide(Context context) {
        PermissionGuideSession session = PermissionGuideSession.getInstance();
        PermissionUsageGuideDisplay guideDisplay = new PermissionUsageGuideDisplay(context);
        if (allPermissionTypes == null) {
            throw new IllegalStateException("allPermissionTypes can not be null");
        }
        PermissionGuideManager manager = session.manager;
        // A display that is already set means init ran before, so a second call throws instead of
        // replacing it.
        if (manager.guideDisplay != null) {
            throw new IllegalStateException("Avoid call init multiple times!");
        }
        manager.guideDisplay = guideDisplay;
        session.noPermissionTypes = noPermissionTypes;
        session.setPermissionTypes(allPermissionTypes);
    }

    private static PermissionEntry getPermissionGuide() {
        // Looked up once and cached in the static field for every later check.
        if (permissionGuide == null) {
            permissionGuide = PermissionGuideManager.getProvider().getPermissionItem(8);
        }
        return permissionGuide;
    }

    public static boolean isPermissionGuideSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static boolean isPermissionGranted(Context context) {
        PermissionEntry permission = getPermissionGuide();
        int status = permission.getStatus(context);
        // Status 1 counts as granted with no further check; -1 falls back to isGranted; any other
        // status, such as 0, returns false.
        return status == 1 || (status == -1 && permission.isGranted(context));
    }

    public static void showUsageGuide(Activity activity) {
        PermissionEntry permission = getPermissionGuide();
        permission.openSettings(activity);

        PermissionGuideHelper.PermissionCondition condition = new PermissionGuideHelper.PermissionCondition() {
            @Override
            public boolean check() {
                // Runs a minute later, so it reads the state after the user had time to act; below
                // API 22 it is always false.
                return isPermissionGuideSupported() && isPermissionGranted(AppGlobals.appContext);
            }
        };
        UsageCheckRunnable usageCheckRunnable = new UsageCheckRunnable(condition, "Usage");
        // 60000 ms is one minute; the check runs once and is not repeated.
        AppGlobals.mainHandler.postDelayed(usageCheckRunnable, 60000);
    }

    public static void dismissPermissionTip(Activity activity) {
        TipIndicator.dismiss(activity);
    }

    public static void logPermissionGrant(String permission, boolean isGranted) {
        // Sends the permission name as the parameter key, with "true" or "false" as its value.
        AnalyticsManager.getInstance().sendEvent("PermissionGrant", new AnalyticsManager.EventBuilder().addParameter(permission, String.valueOf(isGranted)).parameters);

        if (!isGranted) {
            // Only failures add a device tag, the manufacturer and SDK level joined by an
            // underscore, so the tag ends in _28 on API 28.
            AnalyticsManager.getInstance().sendEvent("PermissionGrantFailDevice", new AnalyticsManager.EventBuilder().addParameter(permission, Build.MANUFACTURER + "_" + Build.VERSION.SDK_INT).parameters);
        }
    }

    interface PermissionCondition {
        boolean check();
    }

    /**
     * Supplies the guide's title, color and icons from app resources, using the application
     * context so it outlives the context passed in.
     */
    static final class PermissionUsageGuideDisplay extends DefaultPermissionItem {

        private Context appContext;

        PermissionUsageGuideDisplay(Context context) {
            appContext = context.getApplicationContext();
        }

        @Override
        public final String getTitle() {
            return appContext.getString(R.string.ap);
        }

        @Override
        public final int getColor() {
            return ContextCompat.getColor(appContext, R.color.cs);
        }

        @Override
        public final Drawable getIcon() {
            return ContextCompat.getDrawable(appContext, R.drawable.e_);
        }

        @Override
        public final Drawable getIconSelected() {
            // AppCompatResources can inflate vector drawables on older platform versions.
            return android.support.v7.content.res.AppCompatResources.getDrawable(appContext, R.drawable.be);
        }
    }
}
