package com.calnevex.dealerapp.pro.ui;

import android.view.View;

final class ProPaymentSubmitListener implements View.OnClickListener {

    /** The activity where the events are being received */
    final ProPaymentCardForm form;

    ProPaymentSubmitListener(ProPaymentCardForm form) {
        this.form = form;
    }

    /**
     * The keyboard is hidden and the address saved before the confirm dialog appears, so the user
     * confirms with the collected data.
     */
    @Override
    public final void onClick(View view) {
        // Validate input
        form.hideKeyboard();
        // Collect card information
        form.saveAddress();
        // Make the payment request
        form.showConfirmDialog();
    }
}
