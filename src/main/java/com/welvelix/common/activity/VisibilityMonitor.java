package com.welvelix.common.activity;

import android.os.Handler;
import android.os.Looper;

import com.welvelix.common.ThLog;

/**
 * Whether the app is in the foreground. ActivityTracker sets paused on every pause and resume, and
 * queues pendingCheck on the main thread after a pause to see whether the app really left.
 */
public final class VisibilityMonitor {

    static final ThLog LOG = ThLog.create("VisibilityMonitor");

    private static final VisibilityMonitor INSTANCE = new VisibilityMonitor();

    public boolean paused;
    public boolean foreground;
    public Runnable pendingCheck;
    /**
     * The handler is bound to the main looper, so pendingCheck runs on the main thread. If paused
     * and foreground are set there too, they need no locking.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    private VisibilityMonitor() {
    }

    public static VisibilityMonitor getInstance() {
        return INSTANCE;
    }
}
