/*
 * Loads an incoming URL in a hidden WebView and follows its redirects until a Play Store link
 * appears, then hands that link to an external app and finishes. Every page start cancels the
 * previous fallback and schedules a new one, which opens the latest page URL externally after 4
 * seconds if nothing else loads. A load error opens the original URL externally instead. Meanwhile
 * a dialog shows the app name and a pulsing icon, and dismissing it calls finishHostActivity.
 */
package com.welvelix.common.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvelix.common.ThLog;
import com.welvelix.common.storage.SystemUtils;
import com.welvelix.common.ui.R;
import com.welvelix.common.ui.dialog.BaseDialog;
import com.welvelix.common.ui.view.SslCancelWebViewClient;
import com.welvelix.common.ui.view.ThWebView;

/**
 * 用于从外部跳转到Google Play商店
 */
public class MarketUrlRedirectActivity extends BaseTabActivity {
    /**
     * The tag string goes through ThLog.decrypt before the logger is created.
     */
    private static final ThLog logger = ThLog.create(ThLog.decrypt("2A0E1D0F3A132315033D013B0E04020C1B253C131F11061B1D"));

    /**
     * Created with the activity on the main thread, so the fallback redirect runs there too.
     */
    private Handler handler = new Handler();

    /**
     * When true and the Play Store package is installed, store links are pinned to that package.
     * It defaults to true when the intent does not set it.
     */
    private boolean jumpPlayStoreDefault;

    /**
     * Taken from the OriginalUrl extra and reopened externally when loading fails.
     */
    private String originalUrl;

    private WebView webView;
    private WebViewClient webViewClient = new SslCancelWebViewClient() {
        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            logger.debug("onPageStarted, url=" + url);

            // Only the timer for the most recent page stays live, because each new page cancels
            // the one before it.
            if (pendingRedirect != null) {
                handler.removeCallbacks(pendingRedirect);
                pendingRedirect = null;
            }
            if (!TextUtils.isEmpty(url) && (url.startsWith("market://details") || url.startsWith("https://play.google.com") || url.startsWith("http://play.google.com"))) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The new-task flag lets the target app open in its own task, apart from this
                // short-lived activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Both conditions must hold to pin the package. If the pinned launch fails, the
                // package is cleared and the launch is retried so the system can pick a handler.
                if (SystemUtils.isPackageInstalled(MarketUrlRedirectActivity.this, "com.android.vending") && jumpPlayStoreDefault) {
                    intent.setPackage("com.android.vending");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        logger.errorWithThrowable("Exception when open url with Global", e);
                        intent.setPackage(null);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e2) {
                            logger.errorWithThrowable("Exception when open url", e2);
                        }
                    }
                } else {
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        logger.errorWithThrowable("Exception when open url", e);
                    }
                }
                // Loading stops and the activity ends once the link has been handed off, and the
                // return skips scheduling a fallback.
                view.stopLoading();
                finish();
                return;
            }
            // Captures this page's URL; if no other page starts within the delay, that URL is
            // opened externally and the activity finishes.
            pendingRedirect = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        logger.errorWithThrowable("Exception when open url", e);
                    }
                    finish();
                }
            };
            // The delay is 4000 ms, measured from the most recent page start.
            handler.postDelayed(pendingRedirect, 4000);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String url) {
            logger.error("==> onReceivedError, url: " + url + ", description: " + description + ", errorCode: " + errorCode);

            if (errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME) {
                if (url.startsWith("market://")) {
                    return;
                }
            }

            // Any other error reopens the original URL, not the failing one, in an external app.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(originalUrl));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                logger.errorWithThrowable("Exception when open url", e);
            }
            view.stopLoading();
            // The fallback is removed so it cannot fire after this activity has already finished.
            if (pendingRedirect != null) {
                handler.removeCallbacks(pendingRedirect);
            }
            finish();
        }
    };

    /**
     * At most one is scheduled at a time. It is replaced on each page start and removed on error,
     * finish and destroy.
     */
    private Runnable pendingRedirect;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The WebView stays hidden, so only the dialog is visible while redirects run.
        webView = new ThWebView(this);
        webView.setVisibility(View.GONE);
        setContentView(webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Turns off saving of form passwords by the WebView.
        webSettings.setSavePassword(false);

        webView.setWebViewClient(webViewClient);

        originalUrl = getIntent().getStringExtra("OriginalUrl");
        webView.loadUrl(originalUrl);

        String appName = getIntent().getStringExtra("AppName");
        // Defaults to true when the extra is absent.
        jumpPlayStoreDefault = getIntent().getBooleanExtra("JumpPlayStoreDefault", true);
        UrlRedirectDialogFragment.newInstance(appName).showDialog(this, "UrlRedirectingDialogFragment");
    }

    @Override
    public void onDestroy() {
        // The callback is removed before the WebView is destroyed, so a late fallback cannot run
        // against a torn-down activity.
        if (pendingRedirect != null) {
            handler.removeCallbacks(pendingRedirect);
        }
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Removing the callback here too means a fallback cannot launch an intent after any path
        // to finish has been taken.
        if (pendingRedirect != null) {
            handler.removeCallbacks(pendingRedirect);
        }
        super.finish();
    }

    /**
     * The progress dialog shown during the redirect. It pulses its icon while visible and calls
     * finishHostActivity when dismissed.
     */
    public static final class UrlRedirectDialogFragment extends BaseDialog {
        private View iconView;

        public static UrlRedirectDialogFragment newInstance(String appName) {
            UrlRedirectDialogFragment fragment = new UrlRedirectDialogFragment();
            Bundle args = new Bundle();
            args.putString("appName", appName);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            finishHostActivity();
        }

        @Override
        public void onStart() {
            super.onStart();
            // The animation repeats without end, reversing on each cycle, until onStop clears it.
            // This needs iconView to have been set by onCreateDialog first.
            Animation breathAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.breath);
            breathAnimation.setRepeatMode(Animation.REVERSE);
            breathAnimation.setRepeatCount(Animation.INFINITE);
            iconView.startAnimation(breathAnimation);
        }

        @Override
        public void onStop() {
            iconView.clearAnimation();
            super.onStop();
        }

        @Override
        public Dialog onCreateDialog() {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_market_url_redirect, null);
            iconView = view.findViewById(R.id.iv_icon);

            String appName = getArguments().getString("appName");

            BaseDialog.Builder builder = new BaseDialog.Builder(getActivity());
            // An empty or null name leaves the title invisible but keeps the space it takes up.
            if (!TextUtils.isEmpty(appName)) {
                builder.title = getArguments().getString("appName");
            } else {
                builder.titleFlag = View.INVISIBLE;
            }
            builder.customView = view;
            return builder.create();
        }
    }
}
