/*
 * Handles a long press on a list row. Both branches first show the location dialog when the user
 * is not at the preferred location and the base URL is not "default_location". A position equal to
 * the vehicle count starts the add-vehicle flow. Any other position opens VehicleAddEditView for
 * that vehicle's name.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calnevex.dealerapp.pro.data.xml.AppConfig;
import com.calnevex.dealerapp.pro.logic.models.Vehicle;

/**
 * Checks for location and launches the add flow or the vehicle edit View.
 */
final class VehicleLongClickListener implements AdapterView.OnItemLongClickListener {

    private final MyGarageFragment fragment;

    VehicleLongClickListener(final MyGarageFragment myGarageFragment) {
        fragment = myGarageFragment;
    }
    @Override
    public final boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // A position equal to the size is one past the last vehicle index: with 3 vehicles,
        // position 3.
        if (position == fragment.vehicles.size()) {
            if (!fragment.locationChecker.isAtPreferredLocation() && !AppConfig.getBaseUrl(fragment.context).equals("default_location")) {
                fragment.locationChecker.show();
            } else {
                fragment.launchGarageFlow();
            }
        } else {
            if (!fragment.locationChecker.isAtPreferredLocation() && !AppConfig.getBaseUrl(fragment.context).equals("default_location")) {
                fragment.locationChecker.show();
            } else {
                final Intent intent = new Intent(fragment.getActivity(), VehicleAddEditView.class);
                // The vehicle is passed by name, not by position.
                intent.putExtra("chosenVehicleName", ((Vehicle) fragment.vehicles.get(position))
                        .getName());
                fragment.getActivity().startActivityForResult(intent, 0);
            }

        }
        // Returning false reports the long press as not consumed to the list view.
        return false;
    }
}
