package com.calnevex.dealerapp.pro.ui.mygarage;

import android.os.AsyncTask;
import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.ConnectivityChecker;
import com.calnevex.dealerapp.pro.logic.util.DevCenterUtils;

import org.apache.http.HttpEntity;

/**
 * Background task to post the Vehicle Drop Off Only.
 */
final class PostDropOffTask extends AsyncTask<Object, Object, String[]> {

    /** Status of the connectivity check **/
    boolean value;
    /**
     * Set only when connectivity was confirmed.
     */
    HttpEntity response;
    private final MyGarageDetailFragment detailView;

    PostDropOffTask(final MyGarageDetailFragment fragment) {
        detailView = fragment;
    }

    /**
     * This method is executed on a background thread. Here we perform the REST
     * call.
     */
    @Override
    protected final String[] doInBackground(final Object[] args) {

        // Set name of thread
        Thread.currentThread().setName("MyGarageDetailView - postVehicleDropOffOnly (AsyncTask)");

        final String[] responseContent;

        // Checks connectivity.
        value = ConnectivityChecker.isConnected(detailView.context, true);

        if (value) {
            // After connectivity has been confirmed, creates a Vehicle Drop
            // Off and parses the response.
            response = DevCenterUtils.createDropOffOnly(detailView.context, detailView.vehicle);
            responseContent = DevCenterUtils.parseResponseIds(response);
        } else {
            responseContent = null;
        }

        return responseContent;
    }

    /**
     * This method is executed on the GUI thread after the REST call completes.
     * If there is no connectivity, the response content is null.
     */
    @Override
    protected final void onPostExecute(final String[] responseContent) {

        // Offline, nothing is saved or opened; only the progress view is reset below.
        if (value) {
            // Handles the parsed response
            MyGarageDetailFragment.saveDropOffResult(detailView, responseContent);

            // Saves the service history.
            MyGarageDetailFragment.openDropOff(detailView);

        }

        // Runs in both cases, reversing the swap made in onPreExecute.
        detailView.migrationProgress.setVisibility(View.GONE);
        detailView.scheduleServiceLayout.setVisibility(View.VISIBLE);
        super.onPostExecute(responseContent);
    }

    @Override
    protected final void onPreExecute() {
        // Uses the same progress view and schedule service layout as MigrateVehicleTask2, so both
        // tasks toggle these views.
        detailView.migrationProgress.setVisibility(View.VISIBLE);
        detailView.scheduleServiceLayout.setVisibility(View.GONE);
    }
}
