/*
 * Checks the landing screen's delayed hand-off. Within 3.6 s of looper time it starts MainActivity
 * and finishes, unless it has been destroyed first, in which case it starts nothing.
 */
package com.alsato.emptyfolderclean.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

    @After
    public void tearDown() {
        MainActivityTest.endApp();
    }

    @Test
    public void opensTheMainScreenAfterItsAnimationAndDelay() {
        LandingActivity landing = Robolectric.setupActivity(LandingActivity.class);

        // Right after setup nothing has started yet, because the move to the main screen waits on
        // the clock.
        assertNull(shadowOf(landing).getNextStartedActivity());
        assertFalse(landing.isFinishing());

        // 3.6 s of looper time covers the landing screen's animation and delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertEquals(MainActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        assertTrue(landing.isFinishing());
    }

    @Test
    public void leavingDuringTheAnimationOpensNothing() {
        ActivityController<LandingActivity> controller = Robolectric.buildActivity(LandingActivity.class).setup();
        // Destroying the screen before the delay ends must stop the pending start from running.
        controller.pause().stop().destroy();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
