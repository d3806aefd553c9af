package com.calnevex.dealerapp.pro.ui;

import android.content.DialogInterface;

/**
 * Dialog OnClickListener.
 * <p />
 * Dismisses the dialog.
 *
 */
final class DialogDismissListener implements DialogInterface.OnClickListener {



    /**
     * The form.
     */
    final ProPaymentCardForm form;



    /**
     * Constructor.
     *
     * @param form The activity.
     */
    DialogDismissListener(ProPaymentCardForm form) {

        this.form = form;

    }



    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Closes the dialog for any button. The form's state is not changed.
        dialog.dismiss();

    }



} // DialogDismissListener
