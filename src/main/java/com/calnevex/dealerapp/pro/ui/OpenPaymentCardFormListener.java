package com.calnevex.dealerapp.pro.ui;

import android.content.Intent;
import android.view.View;

/**
 * Button OnClickListener.
 * <p />
 * Opens the Native Payment Card Form.
 *
 */
final class OpenPaymentCardFormListener implements View.OnClickListener {



    /**
     * The webview.
     */
    final ProPaymentWebview webview;



    /**
     * Constructor.
     * 
     * @param webview The webview reference.
     */
    OpenPaymentCardFormListener(ProPaymentWebview webview) {

        this.webview = webview;

    }



    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View v) {

        Intent creditCardFormPage = new Intent(webview.context, ProPaymentCardForm.class);

        // Forwards chatItem and the vehicleName extra this webview was opened with. getStringExtra
        // gives null when that intent has none.
        creditCardFormPage.putExtra("chat_item", webview.chatItem);
        creditCardFormPage.putExtra("vehicleName", webview.getIntent().getStringExtra("vehicleName"));

        // Started from the webview activity itself, not from its context field.
        webview.startActivity(creditCardFormPage);

    } // onClick()



} // OpenPaymentCardFormListener
