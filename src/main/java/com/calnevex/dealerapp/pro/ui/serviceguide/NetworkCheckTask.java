/*
 * Checks connectivity off the UI thread and, if connected, hands the summary screen to one of two
 * submit paths chosen by its vsmScheduler flag.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.os.AsyncTask;

import com.calnevex.dealerapp.pro.logic.util.ConnectivityChecker;

final class NetworkCheckTask extends AsyncTask {
    boolean networkAvailable;
    final ScheduleServiceGuideSummary summary;

    NetworkCheckTask(ScheduleServiceGuideSummary summary) {
        this.summary = summary;
    }

    protected final Object doInBackground(Object[] objArr) {
        Thread.currentThread().setName("ScheduleServiceGuideSummary - checkForNetworkAvailability (AsyncTask)");
        this.networkAvailable = ConnectivityChecker.isConnected(this.summary.context, true);
        return null;
    }

    protected final void onPostExecute(Object obj) {
        // When offline, this task starts no request.
        if (this.networkAvailable) {
            this.summary.sendingLayout.bringToFront();
            if (this.summary.vsmScheduler) {
                ScheduleServiceGuideSummary.startAppointmentTask(this.summary);
            } else {
                ScheduleServiceGuideSummary.sendServiceRequest(this.summary);
            }
        }
        super.onPostExecute(obj);
    }
}
