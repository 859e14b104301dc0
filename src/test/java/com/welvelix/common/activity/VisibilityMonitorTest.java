/*
 * Feeds one activity's resume and pause callbacks to an ActivityTracker. It then advances the main
 * looper clock by one second and reads whether the shared VisibilityMonitor counts the app as in
 * the foreground. A pause left alone for that second must turn foreground off, while a resume
 * within it must keep it on.
 */
package com.welvelix.common.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.welvelix.common.ActivityTracker;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VisibilityMonitorTest {

    private final ActivityTracker tracker = new ActivityTracker();
    /**
     * The activity only serves as the callback argument; the tracker is driven by hand.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void pauseWithoutResumeForOneSecondMeansBackground() {
        tracker.onActivityResumed(activity);
        tracker.onActivityPaused(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertFalse(VisibilityMonitor.getInstance().foreground);
    }

    @Test
    public void resumeWithinOneSecondStaysForeground() {
        tracker.onActivityResumed(activity);
        tracker.onActivityPaused(activity);
        tracker.onActivityResumed(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertTrue(VisibilityMonitor.getInstance().foreground);
    }
}
