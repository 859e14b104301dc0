/*
 * Builds a TitleBar in view mode with a title and a back-button listener, then checks the title
 * text, the left button's visibility and that clicking the button runs the listener.
 */
package com.welvelix.common.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.welvelix.common.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TitleBarTest {

    @Test
    public void backButtonRunsItsListener() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TitleBar titleBar = new TitleBar(activity);
        // An array lets the lambda set the flag, since a captured local must be effectively final.
        final boolean[] clicked = {false};
        // build() applies the chained settings, and the views are checked only after it has run.
        titleBar.getConfigure()
                .setTitle(TitleBar.TitleMode.View, "Settings")
                .setBackButton(v -> clicked[0] = true)
                .build();

        View modeView = titleBar.findViewById(R.id.mode_view);
        assertEquals("Settings", ((TextView) modeView.findViewById(R.id.th_tv_title)).getText().toString());
        View back = modeView.findViewById(R.id.th_btn_title_left_button);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(clicked[0]);
    }
}
