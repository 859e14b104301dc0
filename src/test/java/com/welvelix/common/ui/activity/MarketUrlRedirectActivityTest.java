/*
 * Launches the market-URL redirect screen with a URL and an app name, then checks two behaviours.
 * The redirecting dialog fragment must show the app name, and dismissing it must finish the
 * screen. A page's JavaScript confirm, answered by cancelling the dialog it raises, must cancel
 * the JsResult.
 */
package com.welvelix.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.welvelix.common.analytics.AnalyticsManager;
import com.welvelix.common.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MarketUrlRedirectActivityTest {

    private MarketUrlRedirectActivity start() {
        // Set before the activity is built, as the other activity tests here also do.
        AnalyticsManager.getInstance().application = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketUrlRedirectActivity.class)
                .putExtra("OriginalUrl", "https://example.com/app").putExtra("AppName", "Boost");
        MarketUrlRedirectActivity activity =
                Robolectric.buildActivity(MarketUrlRedirectActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTheAppNameAndClosingTheDialogFinishesTheScreen() {
        MarketUrlRedirectActivity activity = start();

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("UrlRedirectingDialogFragment");
        assertTrue(dialog.getDialog().isShowing());
        TextView title = (TextView) dialog.getDialog().findViewById(R.id.tv_title);
        assertEquals("Boost", title.getText().toString());

        // The dismissal callbacks run on the idle that follows, and they are what finishes the
        // activity.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingThePagesConfirmWithBackCancelsIt() {
        MarketUrlRedirectActivity activity = start();
        // The WebView is expected to be the first child of the content frame, that is, the
        // screen's content view.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // With no receiver to notify, the result's shadow only records whether it was cancelled or
        // confirmed.
        JsResult result = new JsResult(null);

        // Calls the screen's WebChromeClient directly, as a page's confirm() would, and expects it
        // to raise a dialog.
        shadowOf(webView).getWebChromeClient().onJsConfirm(webView, "https://example.com/app", "Leave this page?", result);
        // Cancelling the dialog, as the back key does, must turn into result.cancel().
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(result).wasCancelled());
    }
}
