/*
 * Boots the application process. Before onCreate it installs multidex and registers a tag string
 * for each of a fixed set of classes. onCreate then points logging at the app's log folder,
 * installs a crash handler and registers a Firebase tracker with the analytics manager. Those
 * steps run in every process of the app. The rest runs only in the main process: each init module
 * gets init, then either onFreshInstall or, depending on the stored version code, onUpgrade, and
 * finally the permission guide is set up.
 */
package com.alsato.emptyfolderclean.application;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.alsato.emptyfolderclean.application.init.AppInitModule;
import com.alsato.emptyfolderclean.application.init.CacheInitModule;
import com.alsato.emptyfolderclean.application.init.FolderSettingsInitModule;
import com.alsato.emptyfolderclean.application.init.LoggerInitModule;
import com.alsato.emptyfolderclean.common.AppHelper;
import com.alsato.emptyfolderclean.common.AppSettings;
import com.alsato.emptyfolderclean.common.LogFiles;
import com.alsato.emptyfolderclean.common.PermissionGuideHelper;
import com.alsato.emptyfolderclean.scan.FolderCleanTask;
import com.alsato.emptyfolderclean.ui.activity.AboutActivity;
import com.alsato.emptyfolderclean.ui.activity.MainActivity;
import com.alsato.emptyfolderclean.ui.activity.PrivacyPolicyActivity;
import com.alsato.emptyfolderclean.ui.activity.SettingsActivity;
import com.alsato.emptyfolderclean.ui.activity.sd.ProfileAwareActivity;
import com.alsato.emptyfolderclean.ui.dialog.ShareToFbDialog;
import com.alsato.emptyfolderclean.ui.presenter.MainPresenter;
import com.welvelix.common.CrashHandler;
import com.welvelix.common.TaggedBase;
import com.welvelix.common.ThApplication;
import com.welvelix.common.ThLog;
import com.welvelix.common.permissionguide.vendor.MiuiPermissionHelper;
import com.welvelix.common.permissionguide.vendor.VivoPermissionGuide;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionGuideActivity;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;
import com.welvelix.common.runtimepermissionguide.util.RuntimePermissionHelper;
import com.welvelix.common.storage.FileUtils;
import com.welvelix.common.storage.LogHolder;
import com.welvelix.common.storage.SystemUtils;
import com.welvelix.common.analytics.AnalyticsManager;
import com.welvelix.common.analytics.tracker.FirebaseTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * initModules is built in onCreate and stays null in any process other than the main one, because
 * onCreate returns before creating it.
 */
public class MainApplication extends ThApplication {
    /**
     * Reassigned in onCreate once ThLog has been configured and given its global tag.
     */
    private static ThLog LOG = ThLog.create("MainApplication");
    private List<AppInitModule> initModules;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Called right after super.attachBaseContext so classes in secondary dex files can be
        // loaded by everything that follows, onCreate included.
        MultiDex.install(this);

        // Each call pairs a class with a tag string; these run before onCreate, so the tags are
        // registered before any module or activity builds its logger.
        ThLog.registerTag(LogHolder.class, "340A1D12360413341B0E162B0204");
        ThLog.registerTag(FileUtils.class, "210603010A131F0B1C");
        ThLog.registerTag(TaggedBase.class, "33071D013E0326080003303E141D142A17013C1202081D");
        ThLog.registerTag(VivoPermissionGuide.class, "3106190B0F02040A061C17360818321B0608");
        ThLog.registerTag(MiuiPermissionHelper.class, "2A061A0D0F02040A061C17360818321B0608");
        ThLog.registerTag(RuntimePermissionRequestActivity.class, "351A0110360A13370A1D093614050E0001363A1603021C1B253C131F11061B1D");
        ThLog.registerTag(RuntimePermissionGuideActivity.class, "351A0110360A13370A1D093614050E0001232A0E12022E0C1036111F1316");
        ThLog.registerTag(RuntimePermissionHelper.class, "351A0110360A13370A1D093614050E00012C3A0B06021D");

        ThLog.registerTag(ProfileAwareActivity.class, "22292C263E141330061B0C0F151901060301160337041B061236130F");

        ThLog.registerTag(AboutActivity.class, "260D00112B26151306190D2B1E");
        ThLog.registerTag(PrivacyPolicyActivity.class, "371D06123E040F3700030D3C1E37041B061236130F");
        ThLog.registerTag(MainActivity.class, "2A0E060A1E04020E19061026");
        ThLog.registerTag(SettingsActivity.class, "340A1B10360911142E0C1036111F1316");
        ThLog.registerTag(MainPresenter.class, "2A0E060A0F1513140A01103A15");
        ThLog.registerTag(ShareToFbDialog.class, "34070E163A3319212D2B0D3E0B1900291D05380A13091B");
        ThLog.registerTag(FolderCleanTask.class, "24030A0531221B171B1622300B12021D1C252C1E18043B0E1734");
        ThLog.registerTag(LogFiles.class, "370E1B0C17021A170A1D");
        ThLog.registerTag(AppHelper.class, "22292C312B0E1A14");
        ThLog.registerTag(CacheInitModule.class, "24000209300937171F2B01330211061B0A");
        ThLog.registerTag(LoggerInitModule.class, "331D0E07340204261F1F203A0B13000E1B01");
    }

    @Override
    public void onCreate() {
        AppHelper.isDebugMode();

        super.onCreate();
        AppHelper.isDebugMode();

        // Set log tag
        ThLog.setLogTag("EmptyFolderClean");

        File logDir = LogFiles.getLogDir(this);
        String logDirPath = logDir.getAbsolutePath();
        // Both arguments receive the same log folder path from LogFiles.
        ThLog.configure(logDirPath, logDirPath);
        ThLog.registerCommon();

        // Set logging level
        if (AppSettings.isDebugEnabled(this)) {
            ThLog.setLevel(1);
        } else {
            ThLog.setLevel(4);
        }

        // Enable crash handler
        CrashHandler crashHandler = CrashHandler.getInstance();
        // The crash log is named as a child of the folder returned by getLogDir.
        crashHandler.crashLogPath = new File(LogFiles.getLogDir(this), "crash.log").getAbsolutePath();
        // The previous default handler is captured before the replacement on the next line; in the
        // reverse order defaultHandler would hold crashHandler itself.
        CrashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        LOG = ThLog.create("MainApplication");

        // Analytics setup runs in every process, ahead of the main-process check below.
        AnalyticsManager.getInstance().application = this;
        FirebaseTracker tracker = new FirebaseTracker(this);
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        if (!analyticsManager.trackers.contains(tracker)) {
            analyticsManager.trackers.add(tracker);
            analyticsManager.registerTracker(tracker);
        }
        if (!analyticsManager.pendingTrackers.contains(tracker)) {
            analyticsManager.pendingTrackers.add(tracker);
            analyticsManager.registerTracker(tracker);
        }

        // Secondary processes, whose name differs from the package name, stop here, so init
        // modules, install handling and the permission guide run only in the main process.
        if (!getPackageName().equals(SystemUtils.getProcessName(this))) {
            return;
        }

        initModules = new ArrayList<>();
        initModules.add(new CacheInitModule());
        initModules.add(new FolderSettingsInitModule());
        initModules.add(new LoggerInitModule());

        // init reaches every module in list order (Cache, FolderSettings, Logger) before any
        // install or upgrade hook is called.
        for (AppInitModule module : initModules) {
            module.init(this);
        }

        // On a fresh install each module receives onFreshInstall first, and only then is the
        // stored version code written.
        if (AppSettings.isFreshInstall(this)) {
            LOG.debug("Fresh install");
            AppHelper.getAppVersionCode();
            for (AppInitModule module : initModules) {
                module.onFreshInstall(this);
            }

            AppSettings.setVersionCodeOne(this);
        } else {
            int lastVersionCode = AppSettings.getVersionCode(this);
            AppHelper.getAppVersionCode();
            if (lastVersionCode <= 0) {
                for (AppInitModule module : initModules) {
                    module.onUpgrade(this, lastVersionCode);
                }
            }
        }

        // Runs last, after every module has been initialized.
        PermissionGuideHelper.initPermissionGuide(this);
    }
}
