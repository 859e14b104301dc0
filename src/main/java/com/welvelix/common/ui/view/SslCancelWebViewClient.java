package com.welvelix.common.ui.view;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SslCancelWebViewClient extends WebViewClient {


    /**
     * 捕获Error 证书 时,取消
     * @param webview webview
     * @param handler errorHandler
     * @param error error
     */
    @Override
    public void onReceivedSslError(WebView webview, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(webview, handler, error);
        // An SSL error always cancels the load. The handler is never told to proceed.
        handler.cancel();
    }
}
