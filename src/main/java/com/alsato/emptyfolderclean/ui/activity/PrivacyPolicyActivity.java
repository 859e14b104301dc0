/*
 * Loads an HTML page bundled in the app's assets into a web view under a title bar. The title
 * bar's back button finishes the activity, and the web view is destroyed along with it.
 */
package com.alsato.emptyfolderclean.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.alsato.emptyfolderclean.R;
import com.alsato.emptyfolderclean.common.base.BasePresenterActivity;
import com.welvelix.common.ui.view.SslCancelWebViewClient;
import com.welvelix.common.ui.view.ThWebView;
import com.welvelix.common.ui.view.TitleBar;

/**
 * Shows the privacy policy page that ships with the app in a web view, under a title bar with the
 * Settings row label and a back button.
 */
public class PrivacyPolicyActivity extends BasePresenterActivity {

    /**
     * The android_asset file URL reads the page from the APK's assets folder, so no network is
     * involved.
     */
    static final String PRIVACY_POLICY_URL = "file:///android_asset/privacy_policy.html";

    private ThWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_policy);

        TitleBar titleBar = findViewById(R.id.hq);
        titleBar.getConfigure()
                .setTitle(TitleBar.TitleMode.View, R.string.i4)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).build();

        webView = findViewById(R.id.wv_privacy_policy);
        // Keeps the web view from offering to store passwords typed into the page.
        webView.getSettings().setSavePassword(false);
        webView.setWebViewClient(new SslCancelWebViewClient());
        webView.loadUrl(PRIVACY_POLICY_URL);
    }

    @Override
    public void onDestroy() {
        // Destroyed before super.onDestroy and the field cleared, so the finished activity keeps
        // no reference to the released view.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }
}
