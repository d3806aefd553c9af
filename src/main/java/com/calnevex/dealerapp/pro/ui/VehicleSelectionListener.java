/*
 * Copies the selected vehicle's make, VIN and model into the mail activity's text fields whenever
 * the spinner selection changes.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;
import android.widget.AdapterView;

import com.calnevex.dealerapp.pro.logic.models.Vehicle;

/**
 * Fills the vehicle fields when a vehicle is selected
 */
final class VehicleSelectionListener implements AdapterView.OnItemSelectedListener {

    /** The mail activity whose fields are updated */
    final MailActivity activity;

    VehicleSelectionListener(MailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The adapter position indexes activity.vehicles directly, so that list must match the
        // adapter's order.
        activity.makeText.setText(((Vehicle) activity.vehicles.get(position)).getMake());
        activity.vinText.setText(((Vehicle) activity.vehicles.get(position)).getVin());
        activity.modelText.setText(((Vehicle) activity.vehicles.get(position)).getModel());
    }

    /**
     * Clearing the selection leaves the last vehicle's values in the fields.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
