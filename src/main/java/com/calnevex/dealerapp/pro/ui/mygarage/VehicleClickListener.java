/*
 * Handles a tap on a vehicle row. It records an analytics event describing the vehicle at that
 * position, then opens MyGaragePager for a result, passing the vehicle count and the chosen
 * vehicle's name. The position indexes the fragment's vehicles list directly, so that list must
 * match the adapter's rows.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calnevex.dealerapp.pro.logic.models.Vehicle;
import com.calnevex.dealerapp.pro.logic.pagers.MyGaragePager;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

/**
 * Records the click and launches the vehicle View.
 */
final class VehicleClickListener implements AdapterView.OnItemClickListener {

    private final MyGarageFragment fragment;

    VehicleClickListener(final MyGarageFragment myGarageFragment) {
        fragment = myGarageFragment;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

        // Records the event with analytics
        String event = "customer_vehicle/year=" + ((Vehicle) fragment.vehicles.get(position)).getYear()
                + "/make=" + ((Vehicle) fragment.vehicles.get(position)).getMake() + "/model="
                + ((Vehicle) fragment.vehicles.get(position)).getModel();

        // Log customer vehicle ID if present in event
        if (((Vehicle) fragment.vehicles.get(position)).getCustomerVehicleId() != 0) {
            // An id of 0 is left out. With id 0 the event reads
            // customer_vehicle/year=2015/make=A/model=B. With id 42 it ends
            // /customer_vehicle_id=42.
            event = event + "/customer_vehicle_id=" + ((Vehicle) fragment.vehicles.get(position)).getCustomerVehicleId();
        }
        AnalyticsTracker.trackEvent(fragment.context, "my_garage_list", "button_press", event);

        // Launches the vehicle View
        final Intent intent = new Intent(fragment.getActivity(), MyGaragePager.class);
        // The pager gets the count and the name, not the row position.
        intent.putExtra("numOfVehicles", fragment.vehicles.size());
        intent.putExtra("chosenVehicleName", ((Vehicle) fragment.vehicles.get(position)).getName());
        // Started from the hosting activity, so the result goes to the activity's
        // onActivityResult, not to this fragment's.
        fragment.getActivity().startActivityForResult(intent, 0);
    }
}
