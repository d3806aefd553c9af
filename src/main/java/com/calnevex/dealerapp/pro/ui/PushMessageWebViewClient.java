package com.calnevex.dealerapp.pro.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calnevex.dealerapp.pro.logic.LinkOpener;

/**
 * WebView Client to be used for the WebView.
 * <p />
 * Checks whether or not the URL is a tel: URL. If so, launches the dialer.
 * Otherwise, it opens the URL with the link opener.
 *
 */
final class PushMessageWebViewClient extends WebViewClient {



    /**
     * The activity.
     */
    final PushMessageDetailActivity activity;



    /**
     * Constructor.
     *
     * @param activity The activity.
     */
    PushMessageWebViewClient(PushMessageDetailActivity activity) {

        this.activity = activity;

    }



    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String url) {

        // Check for the tel tag
        if(url.startsWith("tel:")) {

            // Launch the phone activity
            Intent i = new Intent(Intent.ACTION_DIAL);
            // The tel: check is case-sensitive. ACTION_DIAL opens the dialer with the number
            // filled in but does not place the call.
            i.setData(Uri.parse(url));
            activity.startActivity(i);

            // Open any other link
        }else {

            // Returning true below means the WebView never navigates by itself. Every non-tel URL
            // goes through LinkOpener.
            LinkOpener.openLink(activity.context, url, "WebView Description URL");

        }

        // Handled
        return true;

    } // shouldOverrideUrlLoading()



} // PushMessageWebViewClient
