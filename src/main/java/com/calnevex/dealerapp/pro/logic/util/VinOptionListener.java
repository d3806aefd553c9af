/*
 * Turns the option picked in the migration dialog into the screen that fixes the vehicle, logging
 * each choice under the vehicle_migration analytics category. Each screen it starts gets the same
 * three extras: the source screen, the migration flag and the vehicle.
 */
package com.calnevex.dealerapp.pro.logic.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.calnevex.dealerapp.pro.ui.CameraActivity;
import com.calnevex.dealerapp.pro.ui.mygarage.VehicleInputVinActivity;
import com.calnevex.dealerapp.pro.ui.mygarage.VehicleYMMActivity;

/**
 * The "VIN Not Valid" choices of a migration (VinResultListener): scan the VIN again, type it,
 * pick year/make/model, or ignore. The chosen screen fixes owner.vehicle and returns to owner.sourceActivity.
 */
final class VinOptionListener implements DialogInterface.OnClickListener {
	final VehicleMigration owner;
	final ArrayAdapter<String> adapter;

	VinOptionListener(VehicleMigration vm, ArrayAdapter<String> adapter) {
		owner = vm;
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The option is looked up by its position in the same adapter the dialog shows, so the
		// labels compared below must match the adapter's text, ignoring case.
		String option = adapter.getItem(which);
		// The owner's view is hidden for every choice, including ignore.
		owner.view.setVisibility(View.GONE);
		Intent intent = null;
		if (option.equalsIgnoreCase("Scan Vin")) {
			intent = new Intent(owner.context, CameraActivity.class);
			AnalyticsTracker.trackEvent(owner.context, "vehicle_migration", "button_press", "vin_scanner");
		} else if (option.equalsIgnoreCase("Edit VIN")) {
			intent = new Intent(owner.context, VehicleInputVinActivity.class);
			AnalyticsTracker.trackEvent(owner.context, "vehicle_migration", "button_press", "manual_vin_entry");
		} else if (option.equalsIgnoreCase("Enter Year, Make, Model")) {
			// The year/make/model steps from the year on
			intent = new Intent(owner.context, VehicleYMMActivity.class);
			intent.putExtra("chosenVehicleName", owner.vehicle.getName());
			intent.putExtra("ymmNeeded", 0);
			intent.putExtra("displaySuccessMessage", true);
			AnalyticsTracker.trackEvent(owner.context, "vehicle_migration", "button_press", "year_make_model");
		} else {
			AnalyticsTracker.trackEvent(owner.context, "vehicle_migration", "button_press", "ignore");
			dialog.dismiss();
		}
		// These extras tell the started screen where to return and which vehicle the migration is
		// fixing.
		if (intent != null) {
			intent.putExtra("fromWhatActivity", owner.sourceActivity);
			intent.putExtra("fromMigration", true);
			intent.putExtra("vehicle", owner.vehicle);
			owner.context.startActivity(intent);
		}
	}
}
