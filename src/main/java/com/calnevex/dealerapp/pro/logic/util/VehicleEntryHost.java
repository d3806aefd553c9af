package com.calnevex.dealerapp.pro.logic.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.ui.mygarage.VehicleInputVinActivity;

/**
 * The "add a vehicle" chooser (Dialogs.showDialog): lists the ways to enter a vehicle
 * that the dealer offers and hands the choice to EntryOptionClickListener.
 * From the inventory (VIN scanner tile) only the VIN options are offered: they look the VIN up in the inventory.
 */
final class VehicleEntryHost {
	final Activity activity;
	final String fromScreen;

	VehicleEntryHost(Context context, String fromScreen) {
		this.activity = (Activity) context;
		this.fromScreen = fromScreen;

		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.shared_dropdown_item);
		// The VIN options only if VIN decoding is not switched off for the dealer
		if (fromScreen.equals("inventory") || !ConfigListMatcher.isInConfigList(context, "vin_decoding")) {
			adapter.add("Scan Vin");
			adapter.add("Manually Enter VIN");
		}
		if (!fromScreen.equals("inventory")) {
			// The year/make/model lists only if YMM selection is not switched off
			if (!ConfigListMatcher.isInConfigList(context, "ymm_selection")) {
				adapter.add("Enter Year, Make, Model");
			}
			adapter.add("Full Manual Entry");
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(fromScreen.equals("inventory") ? R.string.garage_find_a_vehicle_by_vin : R.string.add_new_vehicle);
		builder.setAdapter(adapter, new EntryOptionClickListener(this, adapter, fromScreen));
		builder.create().show();
	}

	// Opens the screen where the VIN is typed
	final void showManualEntry() {
		Intent intent = new Intent(activity, VehicleInputVinActivity.class);
		intent.putExtra("fromWhatActivity", fromScreen);
		activity.startActivity(intent);
	}

	// The analytics category of the screen the chooser was opened from
	final String getScreenName() {
		if (fromScreen.equals("inventory")) {
			return "inventory";
		} else if (fromScreen.equals("service_guide")) {
			return "schedule_service_guide";
		} else if (fromScreen.equals("myGarage")) {
			return "my_garage_list";
		}
		return "my_garage_vehicle_detail";
	}
}
