package com.calnevex.dealerapp.pro.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Use this custom client to open all urls inside the application's WebView
 */
final class PrivacyPolicyWebViewClient extends WebViewClient {

    /** Privacy policy fragment */
    final PrivacyPolicyFragment fragment;

    PrivacyPolicyWebViewClient(PrivacyPolicyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading the URL here keeps every link inside this WebView instead
        // of handing it to another app.
        view.loadUrl(url);
        return true;
    }
}
