package com.alsato.emptyfolderclean.common;

import android.content.Context;

import com.welvelix.common.ThLog;

import java.io.File;

public class LogFiles {

    private static final ThLog logger = ThLog.getLogger(LogFiles.class);

    public static File getLogDir(Context context) {
        // Hidden ".log" folder in the app's external files directory, which the loggers and the
        // crash handler write into. That directory may be null if external storage is unavailable.
        return new File(context.getExternalFilesDir(null), ".log");
    }
}
