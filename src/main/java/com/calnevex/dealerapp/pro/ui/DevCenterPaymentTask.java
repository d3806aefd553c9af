package com.calnevex.dealerapp.pro.ui;

import android.os.AsyncTask;
import android.view.View;

import com.calnevex.dealerapp.pro.data.api.PaymentService;

/**
 * Sends the payment request in the background and passes the result to the form.
 *
 */
final class DevCenterPaymentTask extends AsyncTask<Boolean, Object, Boolean> {



    /**
     * The activity.
     */
    final ProPaymentCardForm form;

    /**
     * Result of the payment request.
     */
    Boolean success;

    /**
     * Constructor.
     *
     * @param form The activity.
     */
    DevCenterPaymentTask(ProPaymentCardForm form) {

        this.form = form;

    }



    /**
     * {@inheritDoc}
     */
    @Override
    protected final Boolean doInBackground(Boolean... result) {

        // The named thread makes this background work identifiable in thread dumps and the
        // debugger.
        Thread.currentThread().setName("ProPaymentCardForm - DevCenterPaymentAsync (AsyncTask)");

        PaymentService service = new PaymentService(form.c);
        // The outcome is kept in the success field, and onPostExecute reads it from there. The
        // returned value is always true.
        success = service.submit(form.buildPaymentRequest());
        
        return true;

    } // doInBackground()



    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onPreExecute() {

        // The confirm dialog is closed before the spinner appears, so the two are never shown
        // together.
        form.confirmDialog.dismiss();

        form.paymentProgressSpinner.setVisibility(View.VISIBLE);

        super.onPreExecute();

    } // onPreExecute()



    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onPostExecute(Boolean result) {

        form.paymentProgressSpinner.setVisibility(View.GONE);
        // Passes the stored success flag, not the result parameter.
        form.showTransactionResult(success);

        super.onPostExecute(result);

    } // onPostExecute()



} // DevCenterPaymentTask
