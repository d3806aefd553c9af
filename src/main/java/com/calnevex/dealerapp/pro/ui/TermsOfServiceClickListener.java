/*
 * Opens a fixed terms-of-service address through LinkOpener, using the payment form's context.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;

import com.calnevex.dealerapp.pro.logic.LinkOpener;

/**
 * Button OnClickListener.
 *
 */
final class TermsOfServiceClickListener implements View.OnClickListener {



    /**
     * The form.
     */
    final ProPaymentCardForm form;



    /**
     * Constructor.
     *
     * @param form The activity.
     */
    TermsOfServiceClickListener(ProPaymentCardForm form) {

        this.form = form;

    }



    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View v) {

        // The last argument is the label LinkOpener is given for this page.
        LinkOpener.openLink(form.c, "http://www.google.com","WebView Terms of Service");

    } // onClick()



} // TermsOfServiceClickListener
