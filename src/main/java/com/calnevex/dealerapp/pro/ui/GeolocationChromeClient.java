/*
 * WebView chrome client that answers page geolocation requests by asking the user in a dialog
 * naming the requesting origin. The answer is passed to the WebView callback and not remembered,
 * so the same origin is asked again next time.
 */
package com.calnevex.dealerapp.pro.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

final class GeolocationChromeClient extends WebChromeClient {
    final WebViewActivity activity;
    
    GeolocationChromeClient(final WebViewActivity activity) { this.activity = activity; }

    @Override
    public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        new AlertDialog.Builder(this.activity)
                .setMessage(origin + " would like to use your current location.")
                .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) { callback.invoke(origin, true, false); }
                })
                .setNegativeButton("Don't Allow", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) { callback.invoke(origin, false, false); }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(final DialogInterface dialog) { callback.invoke(origin, false, false); }
                })
                .show();
    }
}
