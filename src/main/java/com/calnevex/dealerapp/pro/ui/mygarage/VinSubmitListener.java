/*
 * Submit handler for the VIN screen. It copies the field into activity.vin and requires exactly 17
 * characters. An inventory origin runs DownloadInventoryTask; every other origin runs
 * DownloadVehicleTask to decode the vehicle. A VIN of any other length gets a length message
 * instead.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.view.View;
import android.widget.EditText;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.util.Dialogs;

final class VinSubmitListener implements View.OnClickListener {
    final EditText vinField;
    final VehicleInputVinActivity activity;

    VinSubmitListener(VehicleInputVinActivity vehicleInputVinActivity, EditText vinEditText) {
        activity = vehicleInputVinActivity;
        vinField = vinEditText;
    }

    @Override
    public final void onClick(View v) {
        activity.vin = vinField.getText().toString();
        String vehicleUrl;
		// getText().toString() yields a string, so the length check decides. Example: a
		// 16-character VIN shows the message, while a 17-character one goes on to a lookup.
		if (activity.vin.length() == 17 && activity.vin != null) {
			// The origin field is read only when fromActivity is not "inventory"; both fields must
			// be non-null for these comparisons.
			if (activity.fromActivity.equalsIgnoreCase("inventory") || activity.origin.equalsIgnoreCase("inventory")) {
                vehicleUrl = VehicleInputVinActivity.buildInventoryUrl(activity, activity.vin);
                // A new task is built on each press because an AsyncTask instance can run only
                // once.
                new DownloadInventoryTask(activity).execute(new String[]{vehicleUrl});
			} else {
                vehicleUrl = VehicleInputVinActivity.buildVehicleUrl(activity, activity.vin);
                new DownloadVehicleTask(activity).execute(new String[]{vehicleUrl});
            }
        } else {
			String message = activity.getString(R.string.the_vin_number_needs_to_be_17_characters_in_length_);	
			Dialogs.showMessageDialog(activity.context, null, message);
        }
    }
}
