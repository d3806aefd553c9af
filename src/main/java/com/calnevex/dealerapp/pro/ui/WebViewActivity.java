/*
 * Opens the url from the intent in a WebView, with JavaScript and geolocation turned on, and
 * tracks the screen under the title passed in. Touches go to WebViewTouchListener, and the page's
 * browser-level requests go to GeolocationChromeClient.
 */
package com.calnevex.dealerapp.pro.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

/**
 * In-app browser for the links the app opens (LinkOpener): extras url and ganScreenTitle.
 */
public class WebViewActivity extends Activity {

	WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_webview_activity);

		String url = getIntent().getStringExtra("url");
		AnalyticsTracker.trackScreen(this, getIntent().getStringExtra("ganScreenTitle"));

		webView = (WebView) findViewById(R.id.webViewActivityWebView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// Turning geolocation on here isn't enough by itself. A page's location requests are
		// answered by the chrome client set below.
		settings.setGeolocationEnabled(true);
		// pages and their links stay in this screen
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new GeolocationChromeClient(this));
		webView.setOnTouchListener(new WebViewTouchListener(this));
		// The url is loaded only after both clients are in place, so even the first page is
		// handled by them.
		webView.loadUrl(url);
	}
}
