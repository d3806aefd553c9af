package com.calnevex.dealerapp.pro.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.AppUtils;
import com.calnevex.dealerapp.pro.logic.util.Dialogs;

/**
 * Button OnClickListener.
 * <p />
 * Checks that the device supports telephony,
 * then shows the call dialog.
 *
 */
final class CallTelephonyClickListener implements View.OnClickListener {



    /**
     * The webview.
     */
    final ProPaymentWebview webview;



    /**
     * Constructor.
     * 
     * @param webview The webview reference.
     */
    CallTelephonyClickListener(ProPaymentWebview webview) {

        this.webview = webview;

    }



    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View v) {

        // The cast requires webview.context to be an Activity. On devices without telephony the
        // click does nothing and shows no message.
        if(AppUtils.hasSystemFeature2((Activity)webview.context, PackageManager.FEATURE_TELEPHONY)) {

            // Display the dialog
            Dialogs.showCallPrompt(webview.context, webview.getPhoneNumber());

        }

    } // onClick()



} // CallTelephonyClickListener
