package com.calnevex.dealerapp.pro.ui;

import android.content.DialogInterface;

/**
 * {@link DialogInterface.OnClickListener} that submits the form.
 *
 */
final class PaymentFormRetryListener implements DialogInterface.OnClickListener {



    /**
     * The form.
     */
    final ProPaymentCardForm form;



    /**
     * Constructor.
     *
     * @param form The activity.
     */
    PaymentFormRetryListener(ProPaymentCardForm form) {

        this.form = form;

    }



    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Ignores which button was pressed. Every button wired to this listener submits the
        // payment again.
        form.submitPayment();

    } // onClick()



} // PaymentFormRetryListener
