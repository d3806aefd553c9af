package com.calnevex.dealerapp.pro.ui.mygarage;

import android.os.AsyncTask;

import com.calnevex.dealerapp.pro.data.database.ServiceHistoryDao;

/**
 * Checks to see if ServiceHistory is available for the vehicle.
 */
final class HistoryButtonTask extends AsyncTask<Object, Object, Object> {

    private final MyGarageDetailFragment detailView;
    /**
     * Set on the background thread and read in onPostExecute; the button depends only on whether
     * it is above zero.
     */
    long historyCount;

    HistoryButtonTask(final MyGarageDetailFragment fragment) {
        detailView = fragment;
    }

    /**
     * This method is executed on a background thread. Here we count the
     * stored service history entries.
     */
    @Override
    protected final Object doInBackground(final Object[] args) {

        // Set name of thread
        Thread.currentThread().setName("MyGarageDetailView - setUpHistoryButton (AsyncTask)");

        final ServiceHistoryDao dao;

        // Pulls number of entries for the vehicle
        dao = new ServiceHistoryDao(detailView.getActivity());
        // The dao is opened and closed within this one background call, so nothing stays open
        // across threads.
        dao.open();
        historyCount = dao.countByName(detailView.vehicle.getCustomerVehicleId());
        dao.close();

        return null;
    }

    /**
     * This method is executed on the GUI thread after the count completes.
     */
    @Override
    protected final void onPostExecute(final Object result) {
        // Zero entries leave the button untouched.
        if (historyCount > 0) {
            MyGarageDetailFragment.showServiceHistoryButton(detailView);
        }

    }

    @Override
    protected final void onPreExecute() {
        // The count needs the vehicle's id, so with no vehicle yet the vehicle is loaded by a
        // separate task and this one is cancelled before its background work.
        if (detailView.vehicle == null) {
            new LoadVehicleFromDbTask(detailView).execute();
            this.cancel(true);
        }
    }
}
