package com.welvelix.common.activity;

/**
 * The check ActivityTracker posts one second after an activity pauses: if no activity resumed in
 * the meantime, the app went to the background from activityClass.
 */
public final class BackgroundCheck implements Runnable {

    private final VisibilityMonitor monitor;
    private final Class activityClass;
    private final boolean screenOff;

    public BackgroundCheck(VisibilityMonitor monitor, Class activityClass, boolean screenOff) {
        this.monitor = monitor;
        this.activityClass = activityClass;
        this.screenOff = screenOff;
    }

    @Override
    public void run() {
        // A resume within the second clears paused, so this check does nothing. Requiring
        // foreground to be set means the change to background is logged only once.
        if (monitor.paused && monitor.foreground) {
            monitor.foreground = false;
            VisibilityMonitor.LOG.debug("Went to background from " + activityClass.getName()
                    + (screenOff ? " with the screen off" : ""));
        }
    }
}
