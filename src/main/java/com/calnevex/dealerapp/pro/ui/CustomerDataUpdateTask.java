package com.calnevex.dealerapp.pro.ui;

import android.os.AsyncTask;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.DevCenterUtils;

/**
 * Updates the customer data remotely
 */
final class CustomerDataUpdateTask extends AsyncTask {

    /** The main activity from witch the task was ran */
    final PreferredLocationSelectorActivity activity;

    /**
     * Holds the activity so the task can reach its progress view and context from each callback.
     */
    CustomerDataUpdateTask(PreferredLocationSelectorActivity activity) {
        super();
        this.activity = activity;
    }

    // Show the progress indicator
    @Override
    protected final void onPreExecute() {
        // The progress view is only shown here; nothing hides it, because onPostExecute finishes
        // the screen.
        activity.progressView.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        // Names the worker thread so it can be told apart in thread dumps.
        Thread.currentThread().setName("PreferredLocation-updateCustomerData (AsyncTask)");

        // Send the customer update to the dev center
        DevCenterUtils.createCustomer(activity.context);

        return null;
    }

    // Return to the main activity
    @Override
    protected final void onPostExecute(Object result) {
        ((ActionBarActivity) activity.context).finish();
        // The activity finishes whatever createCustomer did, so this screen never shows a failure.
        super.onPostExecute((Void) result);
    }

}
