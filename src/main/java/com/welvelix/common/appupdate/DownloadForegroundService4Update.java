/*
 * Runs an update download in a started foreground service and shows its progress in a
 * notification. startForegroundDownload accepts only DownloadForeground infos and starts the
 * service with the info as an extra. onCreate builds the silent "update" channel and notification,
 * enters the foreground and creates the downloader; onStartCommand then turns each intent into a
 * download task. The listener moves the notification's progress bar. On completion it applies the
 * update, and on error it deletes the file and reports to UpdateController; both of these stop the
 * service, while a cancel is only reported.
 */
package com.welvelix.common.appupdate;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.alsato.emptyfolderclean.R;
import com.welvelix.common.ThLog;

import java.io.File;

public class DownloadForegroundService4Update extends Service {

    private static final ThLog log = ThLog.create(ThLog.decrypt("2300180A330817033C0A16290E15025B3A143B060202"));
    private final int notificationId = 2016030701;
    private NotificationCompat.Builder notificationBuilder;
    private UpdateController.UpdateInfo versionInfo;
    private DownloadManager downloader;

    /**
     * Reads versionInfo when a callback fires, so it reports against the info from the latest
     * onStartCommand.
     */
    private DownloadManager.DefaultDownloadListener listener = new DownloadManager.DefaultDownloadListener() {
        @Override
        public void onComplete() {
            log.info("Download for update complete");
            UpdateController.getInstance().applyUpdate(DownloadForegroundService4Update.this, versionInfo);
            stopSelf();
        }

        @Override
        public void onProgress(long totalSize, long downloadSize) {
            log.info("Download for update progress update, " + downloadSize + "/" + totalSize);

            if (notificationBuilder != null) {
                // The ratio is taken in double and truncated, e.g. 3,000 of 12,000 bytes gives 25;
                // with a totalSize of zero it gives 0 for zero bytes and Integer.MAX_VALUE
                // otherwise.
                int progress = (int) ((double) downloadSize * 100.0d / (double) totalSize);
                notificationBuilder.setProgress(100, progress, false);

                NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm != null) {
                    // Reposting under the id the service entered the foreground with replaces that
                    // notification rather than adding a second one.
                    nm.notify(notificationId, notificationBuilder.build());
                }
            }
        }

        @Override
        public void onCancelled(DownloadManager.DownloadTask downloadTask) {
            log.info("Download for update cancelled, url: " + downloadTask.url);
            // A cancel leaves the service running: onStartCommand cancels old tasks just before it
            // queues a new one, and that new download goes on.
            UpdateController.getInstance().onBackgroundDownloadStopped(versionInfo);
        }

        @Override
        public void onError(DownloadManager.DownloadTask downloadTask, int errorCode) {
            log.error("Download for update failed, errorCode=" + errorCode);

            // The file at the task's target path is deleted before reporting; a failed delete is
            // only logged.
            File file = new File(downloadTask.targetPath);
            if (file.exists()) {
                if (!file.delete()) {
                    log.error("Fail to delete the error file.");
                }
            }

            UpdateController.getInstance().onBackgroundDownloadDone(versionInfo);

            // stopSelf ends the service, and onDestroy then removes the foreground notification.
            stopSelf();
        }
    };

    public static void startForegroundDownload(Context context, UpdateController.UpdateInfo versionInfo) {
        if (versionInfo.updateMode != UpdateController.UpdateMode.DownloadForeground) {
            log.error("UpdateMode must be DownloadForeground");
            return;
        }

        Intent downloadServiceIntent = new Intent(context, DownloadForegroundService4Update.class);
        downloadServiceIntent.putExtra("version_info", versionInfo);
        // On Android O and later this starts the service with startForegroundService, which
        // requires the service to call startForeground soon after; onCreate does that.
        ContextCompat.startForegroundService(context, downloadServiceIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Channels exist only on Android O and later; the id "update" must match the one given to
        // the builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationChannel channel = new NotificationChannel("update", getString(com.welvelix.common.appupdate.R.string.update), NotificationManager.IMPORTANCE_DEFAULT);
                // With sound and vibration off on the channel, each progress repost stays silent.
                channel.setSound(null, null);
                channel.enableVibration(false);
                notificationManager.createNotificationChannel(channel);
            }
        }

        UpdateController.VersionInfoProvider updateConfig = UpdateController.getInstance().updateConfig;
        // UpdateController must be given its config before this service starts; otherwise creation
        // fails with IllegalStateException.
        if (updateConfig == null) {
            throw new IllegalStateException("UpdateController is not inited");
        }

        notificationBuilder = new NotificationCompat.Builder(this, "update")
                .setSmallIcon(R.drawable.ea)
                .setColor(updateConfig.getNotificationColor())
                .setContentTitle(updateConfig.getNotificationTitle())
                .setContentText(getString(com.welvelix.common.appupdate.R.string.notification_message_downloading_new_version));
        // Sound and vibration are also cleared on the notification itself for versions that ignore
        // channels.
        notificationBuilder.setSound(null);
        notificationBuilder.setVibrate(null);

        // Entering the foreground here in onCreate meets the startForegroundService requirement
        // before any intent is handled.
        startForeground(notificationId, notificationBuilder.build());

        downloader = new DownloadManager();
        downloader.listener = listener;
    }

    @Override
    public void onDestroy() {
        // The true argument removes the notification as well.
        stopForeground(true);

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY is returned on every path, so the system does not restart the service
        // with a null intent; this check still guards that case.
        if (intent == null) {
            log.debug("intent is null");
            return START_NOT_STICKY;
        }

        versionInfo = intent.getParcelableExtra("version_info");
        if (versionInfo == null) {
            log.debug("Can not getParcelableExtra: version_info");
            return START_NOT_STICKY;
        }

        DownloadManager.DownloadTask downloadTask = new DownloadManager.DownloadTask(versionInfo.downloadUrl.hashCode(), versionInfo.downloadUrl,
                versionInfo.apkFilePath, versionInfo.md5);
        // Any earlier task is cancelled, so only the newest info's download keeps running.
        if (downloader.hasTasks()) {
            downloader.cancelAll();
        }
        downloader.enqueue(downloadTask);

        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only in started mode.
        return null;
    }
}
