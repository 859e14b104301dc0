/*
 * Prepares shared settings at startup. init stores the application context, gives the user a
 * random number from 0 to 99 once, registers an activity tracker, and hands UpdateController a
 * provider that reads version, notification color, title and download availability from the app.
 * onFreshInstall records the install time. The provider's methods read the context field, so they
 * depend on init having run first.
 */
package com.alsato.emptyfolderclean.application.init;

import android.app.Application;
import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.alsato.emptyfolderclean.R;
import com.alsato.emptyfolderclean.common.AppHelper;
import com.alsato.emptyfolderclean.common.AppSettings;
import com.welvelix.common.ActivityTracker;
import com.welvelix.common.ThLog;
import com.welvelix.common.appupdate.UpdateController;

import java.util.Random;

public class CacheInitModule extends BaseAppInitModule {

    private static final ThLog LOG = ThLog.getLogger(CacheInitModule.class);

    private Context context;

    @Override
    public final void init(Application application) {

        context = application.getApplicationContext();

        // Assign a random number to each user
        if (AppSettings.getUserRandomNumber(application) < 0) {
            AppSettings.setUserRandomNumber(application, new Random().nextInt(100));
        }

        application.registerActivityLifecycleCallbacks(new ActivityTracker());

        AppHelper.isDebugMode();

        // Configure update controller
        UpdateController.getInstance().updateConfig = updateConfig;
    }

    @Override
    public final void onFreshInstall(Application application) {
        AppSettings.setInstallTime(application, System.currentTimeMillis());
    }

    private UpdateController.VersionInfoProvider updateConfig = new UpdateController.VersionInfoProvider() {
        @Override
        public final int getVersionCode() {
            return AppHelper.getAppVersionCode();
        }

        @Override
        public final int getNotificationColor() {
            return ContextCompat.getColor(context, R.color.eh);
        }

        @Override
        public final boolean isDownloadAvailable() {
            // Download availability is true only when AppHelper reports the China region.
            return AppHelper.isChinaRegion(context);
        }

        @Override
        public final String getNotificationTitle() {
            return context.getString(R.string.ap);
        }
    };

}
