/*
 * Flips the completed flag of the activity's service history entry between "true" and "false",
 * then stores the entry again by deleting it by date and inserting it. It then opens the service
 * history list for that entry.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.view.View;

/**
 * Toggles the service history flag, stores the entry again and launches the
 * service history View.
 */
final class HistoryToggleClickListener implements View.OnClickListener {

    private final ServiceHistoryDetailActivity activity;

    HistoryToggleClickListener(final ServiceHistoryDetailActivity serviceHistoryActivity) {
        activity = serviceHistoryActivity;
    }

    @Override
    public final void onClick(final View v) {

        // The dao is opened and closed around the delete and insert, so both run within one open
        // session.
        activity.dao.open();

        activity.dao.deleteByDate(activity.serviceHistory);

        // Case is ignored. A value other than true or false is left as it is, but the entry is
        // still deleted and inserted again.
        if (activity.serviceHistory.getCompleted().equalsIgnoreCase("true")) {
            activity.serviceHistory.setCompleted("false");

        } else if (activity.serviceHistory.getCompleted().equalsIgnoreCase("false")) {
            activity.serviceHistory.setCompleted("true");

        }
        activity.dao.insertServiceHistory(activity.serviceHistory);

        activity.dao.close();

        final Intent intent = new Intent(activity, ServiceHistoryActivity.class);
        // The service history name is sent under the customerVehicleId key.
        intent.putExtra("customerVehicleId", activity.serviceHistory.getServiceHistoryName());
        activity.startActivityForResult(intent, 0);

    }

}
