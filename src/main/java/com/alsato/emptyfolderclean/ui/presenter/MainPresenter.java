/*
 * Presents the cleaning screen: attaching a view may start the daily report service, startClean
 * builds and runs a FolderCleanTask, and scanListener forwards the task's progress to whichever
 * view is attached. The presenter holds the running task so onDestroy can detach the listener and
 * cancel it. Each listener callback drops its event when no view is attached.
 */
package com.alsato.emptyfolderclean.ui.presenter;

import android.content.Context;

import com.alsato.emptyfolderclean.common.AppSettings;
import com.alsato.emptyfolderclean.common.SdcardHelper;
import com.alsato.emptyfolderclean.scan.FolderCleanTask;
import com.alsato.emptyfolderclean.ui.contract.CleanContract;
import com.welvelix.common.ThLog;
import com.welvelix.common.ConfigKey;
import com.welvelix.common.RemoteConfigSingleton;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.dailyreport.DRService;
import com.welvelix.common.dailyreport.DailyReportController;
import com.welvelix.common.storage.SystemUtils;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

public class MainPresenter extends BasePresenter<CleanContract.CleanView> implements CleanContract.CleanCompleteListener {
    private static final ThLog LOG = ThLog.getLogger(MainPresenter.class);

    private FolderCleanTask scanTask;

    @Override
    public final void attachView(CleanContract.CleanView view) {
        // Daily report, throttled by the remote config and the app version
        DailyReportController controller = DailyReportController.getInstance();
        Context context = view.getContext();
        long currentTimeMillis = System.currentTimeMillis();
        // Skip while the app is young: installed 2 hours ago with a 1-day skip time, 2 hours is
        // under the limit and the method returns. A clock earlier than the install time fails the
        // first test and goes on.
        long skipTimeSinceInstall = RemoteConfigSingleton.getInstance()
                .getTime(new ConfigKey("DailyReportSkipTimeSinceInstall"));
        long installTime = AppSettings.getInstallTime(context);
        if (currentTimeMillis > installTime
                && currentTimeMillis - installTime < skipTimeSinceInstall) {
            DailyReportController.LOG.info("Within skipTimeSinceInstall, no need to do DR");
            return;
        }
        long reportInterval = RemoteConfigSingleton.getInstance()
                .getTime(new ConfigKey("DailyReportInterval"));
        // The same window test is applied against the last stored report time.
        long lastReportTime = controller.configStore.getLong(context, "last_report_time");
        if (currentTimeMillis > lastReportTime && currentTimeMillis - lastReportTime < reportInterval) {
            DailyReportController.LOG.info("Within drInterval, no need to do DR");
            return;
        }
        // The timestamp is written before the version gate, so a run stopped by a low version code
        // still counts toward the next interval.
        controller.configStore.putLong(context, "last_report_time", currentTimeMillis);
        SystemUtils.PackageVersion versionInfo = SystemUtils.getPackageVersion(context, context.getPackageName());
        if (versionInfo != null) {
            long minVersionCode = RemoteConfigSingleton.getInstance()
                    .getLong(new ConfigKey("DailyReportMinAppVersionCode"));
            // A minimum of 0 or less turns the gate off, and a null version lookup skips it
            // entirely.
            if (minVersionCode > 0L && versionInfo.versionCode < minVersionCode) {
                DailyReportController.LOG.info("Less than the min version code. MinVersionCode: " + minVersionCode);
                return;
            }
        }
        DRService.start(context);
    }

    @Override
    public final void onDestroy() {
        // The callback is cleared before cancelling so the task is no longer wired to this
        // listener; nulling the field makes a second onDestroy do nothing.
        if (scanTask != null) {
            scanTask.callback = null;
            scanTask.cancel(true);
            scanTask = null;
        }
    }

    @Override
    public final void startClean() {
        CleanContract.CleanView view = getView();
        if (view == null) {
            return;
        }

        boolean includeAndroidFolder = AppSettings.isNeedToScanAndroidFolder(view.getContext());
        boolean includeSdFolder = AppSettings.isNeedToScanSdFolder(view.getContext());
        // The secondary path is read on every call but only passed to the constructor when the app
        // reports an SD folder.
        String secondaryStoragePath = SdcardHelper.getSecondaryStoragePath();
        boolean hasExternalStorage = AppSettings.hasSdFolder(view.getContext());

        if (hasExternalStorage) {
            scanTask = new FolderCleanTask(view.getContext(), includeAndroidFolder,
                    includeSdFolder, secondaryStoragePath);
        } else {
            scanTask = new FolderCleanTask(view.getContext(), includeAndroidFolder);
        }
        // The listener is attached before the task is queued, so it is in place before the task
        // runs.
        scanTask.callback = scanListener;
        TaskExecutor.executeAsync(scanTask);
    }

    private FolderCleanTask.FolderScanListener scanListener
            = new FolderCleanTask.FolderScanListener() {
        @Override
        public void onDeleting(String folderName) {
            CleanContract.CleanView view = getView();
            if (view == null) {
                return;
            }

            view.showCurrentFolder(folderName);
        }

        @Override
        public void onFinished(int totalCount) {
            CleanContract.CleanView view = getView();
            if (view == null) {
                return;
            }

            view.showCleanResult(totalCount);
        }

        @Override
        public void onStarted() {
            CleanContract.CleanView view = getView();
            if (view == null) {
                return;
            }

            // A new run starts on the view with an empty list.
            view.onScanStarted();
        }
    };
}
