/*
 * Runs an update download as queued background work. startBackgroundDownload accepts only
 * DownloadBackground infos and enqueues the info as a parcel extra. onHandleWork turns that info
 * into a download task keyed by the URL's hash, then blocks on a latch. The shared listener
 * receives the outcome: it hands a finished file to UpdateController.applyUpdate or reports a stop
 * or failure, then counts the latch down so the work item returns. Each wait lasts at most ten
 * minutes, even if no callback arrives.
 */
package com.welvelix.common.appupdate;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.welvelix.common.ThLog;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class DownloadBackgroundService4Update extends JobIntentService {

    private static final ThLog log = ThLog.create(ThLog.decrypt("2300180A330817033C0A16290E15025B3A143B060202"));

    private DownloadManager downloader;
    private UpdateController.UpdateInfo versionInfo;
    /**
     * Created once with the service and shared by every work item; it reads versionInfo and
     * downloadLatch when a callback fires, so it acts on the latest work item's fields.
     */
    private DownloadManager.DefaultDownloadListener listener = new DownloadManager.DefaultDownloadListener() {
        @Override
        public void onComplete() {
            log.info("Download for update complete");

            UpdateController.getInstance().applyUpdate(DownloadBackgroundService4Update.this, versionInfo);

            downloadLatch.countDown();
        }

        @Override
        public void onProgress(long totalSize, long downloadSize) {
            log.info("Download for update progress update, " + downloadSize + "/" + totalSize);
        }

        @Override
        public void onCancelled(DownloadManager.DownloadTask downloadTask) {
            log.info("Download for update cancelled, url: " + downloadTask.url);
            // A task cancelled for a newer work item neither stops that item's download nor ends
            // its wait.
            if (downloadTask.url.equals(versionInfo.downloadUrl)) {
                UpdateController.getInstance().onBackgroundDownloadStopped(versionInfo);

                downloadLatch.countDown();
            }
        }

        @Override
        public void onError(DownloadManager.DownloadTask downloadTask, int errorCode) {
            log.error("Download for update failed, errorCode=" + errorCode);

            // The file at the task's target path is removed before reporting; a failed delete is
            // only logged, and the controller is still told and the latch still released.
            File file = new File(downloadTask.targetPath);
            if (file.exists()) {
                if (!file.delete()) {
                    log.error("Fail to delete the error file.");
                }
            }

            UpdateController.getInstance().onBackgroundDownloadDone(versionInfo);
            downloadLatch.countDown();
        }
    };
    // Made for each work item and released by the listener when its download ends, so the work
    // waits for it
    private CountDownLatch downloadLatch;

    public static void startBackgroundDownload(Context context, UpdateController.UpdateInfo versionInfo) {
        if (versionInfo.updateMode != UpdateController.UpdateMode.DownloadBackground) {
            log.error("UpdateMode must be DownloadBackground");
            return;
        }

        // Every enqueue uses this same fixed job id, as JobIntentService expects one id per
        // service class.
        final int jobId = 2018112210;
        Intent downloadServiceIntent = new Intent(context, DownloadBackgroundService4Update.class);
        downloadServiceIntent.putExtra("version_info", versionInfo);
        enqueueWork(context, DownloadBackgroundService4Update.class, jobId, downloadServiceIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        downloader = new DownloadManager();
        downloader.listener = listener;
    }

    @Override
    public final void onHandleWork(Intent intent) {
        versionInfo = intent.getParcelableExtra("version_info");
        if (versionInfo == null) {
            log.debug("Can not getParcelableExtra: version_info");
            return;
        }

        // The task id is the URL's hashCode, and the info's apkFilePath and md5 are passed along
        // with the URL.
        DownloadManager.DownloadTask downloadTask = new DownloadManager.DownloadTask(versionInfo.downloadUrl.hashCode(), versionInfo.downloadUrl,
                versionInfo.apkFilePath, versionInfo.md5);
        // Tasks left over from an earlier work item are cancelled before the new one is queued.
        if (downloader.hasTasks()) {
            downloader.cancelAll();
        }
        // The latch is created before enqueue, so a callback that fires at once still finds this
        // item's latch to count down.
        downloadLatch = new CountDownLatch(1);
        downloader.enqueue(downloadTask);

        try {
            // Returns after one countdown or after ten minutes, whichever comes first; the false
            // result of a timeout is not checked.
            downloadLatch.await(10, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            // An interruption only ends the wait; it is logged and the work item returns.
            log.errorThrowable(e);
        }
    }
}
