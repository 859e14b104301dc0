package com.welvelix.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.welvelix.common.analytics.AnalyticsManager;
import com.welvelix.common.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MarketUrlRedirectActivityTest {

    @Test
    public void showsTheAppNameAndClosingTheDialogFinishesTheScreen() {
        AnalyticsManager.getInstance().application = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketUrlRedirectActivity.class)
                .putExtra("OriginalUrl", "https://example.com/app").putExtra("AppName", "Boost");
        MarketUrlRedirectActivity activity =
                Robolectric.buildActivity(MarketUrlRedirectActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("UrlRedirectingDialogFragment");
        assertTrue(dialog.getDialog().isShowing());
        TextView title = (TextView) dialog.getDialog().findViewById(R.id.tv_title);
        assertEquals("Boost", title.getText().toString());

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
