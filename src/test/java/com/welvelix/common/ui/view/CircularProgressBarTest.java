/*
 * Checks that CircularProgressBar's rotation animator, read by reflection, stops when the bar is
 * removed from its attached parent and starts again when the bar is added back.
 * setIndeterminate(true) is called while the bar is attached, so the spinner is running before the
 * removal.
 */
package com.welvelix.common.ui.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CircularProgressBarTest {

    @Test
    public void spinnerStopsWhileDetachedAndStartsAgainOnceBack() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        CircularProgressBar bar = new CircularProgressBar(activity);
        // Read before attaching. The test assumes the bar keeps this same animator object for its
        // whole life.
        ObjectAnimator spinner = ReflectionHelpers.getField(bar, "rotationAnimator");
        screen.addView(bar);
        bar.setIndeterminate(true);

        screen.removeView(bar);
        assertFalse(spinner.isStarted());

        screen.addView(bar);
        assertTrue(spinner.isStarted());
    }
}
