/*
 * Shows a full-screen empty frame that finishes the activity when tapped, with enter and exit
 * transitions turned off. Subclasses supply the real content through initContent, which runs once
 * the frame is the content view.
 */
package com.welvelix.common.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

public abstract class ClickToDismissActivity extends ThemeAwareActivity {

    /**
     * Declared final, so subclasses cannot change this setup and add their views through
     * initContent instead.
     */
    @SuppressWarnings("deprecation")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Zero for both animation resources turns off the enter transition.
        overridePendingTransition(0, 0);

        super.onCreate(savedInstanceState);
        // This still comes before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        FrameLayout frameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(layoutParams);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(frameLayout);

        // Runs after the frame is installed, so views added here sit on top of it, and taps they
        // do not consume reach the frame and close the activity.
        initContent();
    }

    protected abstract void initContent();

    @Override
    public void finish() {
        super.finish();

        // Called after super.finish so that the exit transition is also turned off.
        overridePendingTransition(0, 0);
    }


}
