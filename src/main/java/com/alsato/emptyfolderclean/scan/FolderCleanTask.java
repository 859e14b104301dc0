/*
 * Finds and deletes empty folders on external storage as a background task, reporting each
 * deletion and the final count to an optional listener. runTask calls doClean, which throttles
 * runs with a start time stored in AppSettings. It walks primary external storage using
 * File.delete and, when asked, walks a second root through the storage access framework. The
 * recursive walk deletes a folder only after all its children were found empty, so nested chains
 * of empty folders go bottom-up. deletedCount is reset for each run and read by onAfterExecute
 * once the work is done.
 */
package com.alsato.emptyfolderclean.scan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.provider.DocumentFile;

import com.alsato.emptyfolderclean.common.AppSettings;
import com.alsato.emptyfolderclean.common.SdcardHelper;
import com.welvelix.common.ThLog;
import com.welvelix.common.task.BaseAsyncTask;

import java.io.File;

public class FolderCleanTask extends BaseAsyncTask<Void, FolderCleanTask.ProgressInfo, Void> {

    private static final ThLog LOG = ThLog.getLogger(FolderCleanTask.class);
    /**
     * Compared with each child's absolute path while ignoring case, so only the android folder
     * directly under the storage root matches.
     */
    public static final String ANDROID_DIR_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "android";
    private static final int TYPE_SCANNING = 1;
    private static final int TYPE_DELETING = 2;
    @SuppressLint("StaticFieldLeak")
    private Context context;
    private int deletedCount = 0;
    private boolean includeAndroidDir;
    private boolean useSafDelete;
    private String extraPath;

    public FolderCleanTask(Context context, boolean includeAndroidDir) {
        this.context = context;
        this.includeAndroidDir = includeAndroidDir;
    }

    public FolderCleanTask(Context context, boolean includeAndroidDir, boolean useSafDelete, String extraPath) {
        this.context = context;
        this.includeAndroidDir = includeAndroidDir;
        this.useSafDelete = useSafDelete;
        this.extraPath = extraPath;
    }

    /**
     * May be null; every hook checks it before use.
     */
    public FolderScanListener callback;

    @Override
    protected void onProgressUpdate(ProgressInfo[] values) {
        if (callback != null) {
            switch (values[0].type) {
                case TYPE_SCANNING:
                    // Scanning progress is not reported to the listener
                    break;
                case TYPE_DELETING:
                    callback.onDeleting(values[0].path);
                    break;
            }
        }
    }

    @Override
    public final Void runTask() {
        return doClean();
    }

    @Override
    public final void onBeforeExecute() {
        if (callback != null) {
            callback.onStarted();
        }
    }

    @Override
    public final void onAfterExecute() {
        if (callback != null) {
            callback.onFinished(deletedCount);
        }
    }

    /**
     * Runs on the task's background thread. The whole pass is throttled: a new scan starts only if
     * more than 120000 ms (2 minutes) of elapsed realtime have passed since the last recorded
     * start, or a reboot has reset elapsed realtime since then.
     */
    private Void doClean() {
        deletedCount = 0;
        /* If the folders were cleaned within the last 2 minutes,
         * skip cleaning and just wait a second */
        long sinceLastScan = SystemClock.elapsedRealtime() - AppSettings.getLastScanFolderTime(context);
        LOG.error("" + sinceLastScan);
        // A negative gap means the uptime clock was reset by a reboot since the stored start.
        if (sinceLastScan < 0 || sinceLastScan > 120000) {
            // The start is saved before scanning, so it is also the reference point for the
            // one-second padding below.
            AppSettings.setLastScanFolderTime(context, SystemClock.elapsedRealtime());
            deleteEmptyFolders(Environment.getExternalStorageDirectory(), false);
            // The second walk uses extraPath only when SAF deletion was requested and the device
            // runs Lollipop or later, so extraPath must be non-null in that case.
            if (useSafDelete && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                deleteEmptyFolders(new File(extraPath), true);
            }
            // Pads a fast pass up to one second from its start; a pass of 300 ms sleeps 700 ms
            // more.
            long delta = SystemClock.elapsedRealtime() - AppSettings.getLastScanFolderTime(context);
            if (delta < 1000) {
                try {
                    Thread.sleep(1000 - delta);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                // A throttled run still lasts about a second.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Returns true when the folder held no files and every subfolder was itself empty; the skipped
     * android folder counts as content.
     */
    private boolean deleteEmptyFolders(File folder, boolean saf) {
        publishProgress(new ProgressInfo(TYPE_SCANNING, folder.getAbsolutePath()));
        // listFiles gives null for an unreadable folder, which is then treated as empty, and a
        // delete is attempted.
        File[] files = folder.listFiles();
        boolean isEmpty = true;
        if (files != null) {
            for (File file : files) {
                /* Do not delete the folders under android/ */
                if (!includeAndroidDir) {
                    if (file.getAbsolutePath().toLowerCase().equals(ANDROID_DIR_PATH.toLowerCase())) {
                        isEmpty = false;
                        continue;
                    }
                }
                if (!file.isFile()) {
                    if (!deleteEmptyFolders(file, saf)) {
                        isEmpty = false;
                    }
                } else {
                    isEmpty = false;
                }
            }
        }
        if (isEmpty) {
            // A failed delete is only logged, and the method still returns true, so the parent may
            // also be tried.
            if (!saf) {
                if (!folder.delete()) {
                    LOG.error("Fail to delete file, " + folder.getAbsolutePath());
                } else {
                    deletedCount++;
                    publishProgress(new ProgressInfo(TYPE_DELETING, folder.getAbsolutePath()));
                }
            } else {
                // SAF deletion resolves the folder to a DocumentFile under the stored SD card tree
                // URI; if none is found, the folder is left in place without a log entry.
                DocumentFile documentfile = SdcardHelper.getDocumentFile(context, folder, AppSettings.getSdcardTopTreeUri(context));
                if (documentfile != null) {
                    if (!documentfile.delete()) {
                        LOG.error("Fail to delete file, " + folder.getAbsolutePath());
                    } else {
                        deletedCount++;
                        publishProgress(new ProgressInfo(TYPE_DELETING, folder.getAbsolutePath()));
                    }
                }
            }
        }
        return isEmpty;
    }

    public interface FolderScanListener {
        void onStarted();

        void onFinished(int deletedCount);

        void onDeleting(String path);
    }

    /**
     * Carries a progress kind, scanning or deleting, plus the folder path from the worker to
     * onProgressUpdate.
     */
    final class ProgressInfo {
        int type;
        String path;

        ProgressInfo(int type, String path) {
            this.type = type;
            this.path = path;
        }
    }
}
