/*
 * Handles uncaught exceptions through one lazily created instance. For each crash it logs the
 * throwable, writes a timestamped report to crashLogPath when that field is set, and then hands
 * the same thread and throwable to defaultHandler. Nothing shown here installs the handler or
 * fills either field.
 */
package com.welvelix.common;

import android.util.Log;

import com.welvelix.common.storage.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把崩溃写入 crashLogPath，然后交给之前的默认处理器。
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final ThLog LOG = ThLog.create("CrashHandler");
    private static CrashHandler instance;

    /**
     * The handler that was the default before this one; it still gets every crash.
     */
    public static Thread.UncaughtExceptionHandler defaultHandler;

    public String crashLogPath;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // A new formatter is made on each crash because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the digits ASCII on any device.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        String report = time + " crash in thread " + thread.getName() + "\n" + Log.getStackTraceString(e) + "\n";
        LOG.errorWithThrowable("Uncaught exception in thread " + thread.getName(), e);
        if (crashLogPath != null) {
            try {
                // The IOException is caught so that a failed write still lets the crash reach
                // defaultHandler.
                FileUtils.writeStringToFile(report, new File(crashLogPath));
            } catch (IOException ioe) {
                LOG.errorWithThrowable("Fail to write crash log to " + crashLogPath, ioe);
            }
        }
        if (defaultHandler != null) {
            // Runs last, after the report is written. When defaultHandler is null the crash stops
            // here.
            defaultHandler.uncaughtException(thread, e);
        }
    }
}
