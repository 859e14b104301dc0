// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics), a crash-report service that is
// not served here. It reports nothing: logException logs the throwable, and crash() throws as the
// real one does, so the crash reaches the app's uncaught-exception handler.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private static final String TAG = "Crashlytics";
    private static final Crashlytics instance = new Crashlytics();

    public static Crashlytics getInstance() {
        return instance;
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "Logged exception", throwable);
    }

    public void crash() {
        throw new RuntimeException("Crash requested through Crashlytics.crash()");
    }
}
