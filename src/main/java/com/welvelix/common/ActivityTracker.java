/*
 * Keeps a shared VisibilityMonitor in step with activity lifecycle callbacks. A resume marks the
 * app visible and cancels any queued background check. A pause marks it paused and queues a new
 * BackgroundCheck on the monitor's handler one second later. Every resume and pause first removes
 * the queued check, so only the check from the last pause survives, and it runs only if no
 * activity resumes within that second. The other lifecycle callbacks do nothing.
 */
package com.welvelix.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.welvelix.common.activity.BackgroundCheck;
import com.welvelix.common.activity.VisibilityMonitor;
import com.welvelix.common.storage.SystemUtils;

/**
 * 通过 Application.ActivityLifecycleCallbacks 跟踪 Activity 的前后台状态。
 * <p/>
 * 参考：{@link android.app.Application.ActivityLifecycleCallbacks}
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static final String ENCODED_TAG = "3307060A3426151306190D2B1E3A0E090A0726041A022306172B0218021D";
    /**
     * ThLog.decrypt turns the tag back into text. create binds the logger to whatever "Common"
     * target exists when this class loads; if none does, the debug calls here print nothing.
     */
    private static final ThLog logger = ThLog.create(ThLog.decrypt(ENCODED_TAG));

    private VisibilityMonitor monitor;

    public ActivityTracker() {
        this.monitor = VisibilityMonitor.getInstance();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        logger.debug("==> onActivityResumed, " + activity.getClass().getSimpleName());
        VisibilityMonitor monitor = this.monitor;
        monitor.paused = false;
        monitor.foreground = true;
        if (monitor.pendingCheck != null) {
            monitor.handler.removeCallbacks(monitor.pendingCheck);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        logger.debug("==> onActivityPaused, " + activity.getClass().getSimpleName());
        VisibilityMonitor monitor = this.monitor;
        monitor.paused = true;
        if (monitor.pendingCheck != null) {
            monitor.handler.removeCallbacks(monitor.pendingCheck);
        }
        // Screen state is sampled now, at pause time, and handed to the delayed check along with
        // the activity's class.
        boolean screenOff = !SystemUtils.isScreenOn(activity);
        Class activityClass = activity.getClass();
        // 延迟一秒检查是否真正切到了后台
        monitor.handler.postDelayed(monitor.pendingCheck = new BackgroundCheck(monitor, activityClass, screenOff), 1000L);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}
