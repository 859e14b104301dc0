package com.alsato.emptyfolderclean.common;

import android.content.Context;

import com.welvelix.common.ThLog;

import java.io.File;

public class LogFiles {

    private static final ThLog logger = ThLog.getLogger(LogFiles.class);

    public static File getLogFile(Context context) {
        // Hidden ".log" file in the app's external files directory. That directory may be null if
        // external storage is unavailable.
        return new File(context.getExternalFilesDir(null), ".log");
    }
}
