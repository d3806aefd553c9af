/*
 * Opens one service history entry when its row is tapped. The row's view id is used as the index
 * into the activity's serviceHistories list. An entry with drop-off id "0" is stored in the static
 * selectedServiceHistory and opens the detail screen. Any other id opens the drop-off screen.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.calnevex.dealerapp.pro.logic.models.ServiceHistory;
import com.calnevex.dealerapp.pro.ui.VehicleDropOffActivity;

/**
 * Saves the selected service history and launches the detailed View, or
 * launches the drop off View when the entry has a drop off id.
 */
final class ServiceHistoryClickListener2 implements View.OnClickListener {

    private final ServiceHistoryActivity activity;

    private final LinearLayout layout;

    ServiceHistoryClickListener2(final ServiceHistoryActivity serviceHistoryActivity, final LinearLayout linearLayout) {
        activity = serviceHistoryActivity;
        layout = linearLayout;
    }

    @Override
    public final void onClick(final View v) {
        // String.valueOf turns the drop-off id into text, so an id of 0 gives "0", which the check
        // below compares.
        final String vehicleDropOffId = String.valueOf(((ServiceHistory) activity.serviceHistories.get(layout.getId())).getDropoffId());
        Log.d("TEST", "Drop off ID: " + vehicleDropOffId);
        if (vehicleDropOffId.equalsIgnoreCase("0")) {

            // Set before launching, so the static field holds the entry the detail screen was
            // opened for.
            ServiceHistoryActivity.selectedServiceHistory = ((ServiceHistory) activity.serviceHistories.get(layout.getId()));

            final Intent intent = new Intent(activity.context, ServiceHistoryDetailActivity.class);
            intent.putExtra("serviceHistory", ServiceHistoryActivity.selectedServiceHistory);
            activity.startActivity(intent);

        } else {

            // The drop-off id is passed as a string, along with the activity's vehicle name and an
            // isHistory flag of true.
            final Intent intent = new Intent(activity.context, VehicleDropOffActivity.class);
            intent.putExtra("vehicleDropOffId", vehicleDropOffId);
            intent.putExtra("vehicleName", activity.vehicleName);
            intent.putExtra("isHistory", true);

            activity.startActivity(intent);
        }
    }

}
