/*
 * Positive-button handler for VehicleMigration's update alert. When the intent carries neither
 * badVin nor yearOutOfRange, it starts that intent. Otherwise it stores the view on the owner and
 * shows a "VIN Not Valid" list. The list's choices depend on the vin_decoding and ymm_selection
 * config entries and always end with Ignore, and the taps are handled by VinOptionListener.
 */
package com.calnevex.dealerapp.pro.logic.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.calnevex.dealerapp.R;

final class VinResultListener implements DialogInterface.OnClickListener {
	final VehicleMigration owner;
	final Intent intent;
	final View view;
	
	VinResultListener(VehicleMigration vm,Intent intent, View view) {
		super();
		owner = vm;
		this.intent = intent;
		this.view = view;
		
	}
	public void onClick(DialogInterface dialog, int id) {
		//yes update vin
		if(!intent.getBooleanExtra("badVin",false) && !intent.getBooleanExtra("yearOutOfRange",false)) {
			owner.context.startActivity(intent);
		}else{
			// The view is stored on the owner only on this recovery path.
			owner.view = view;
			final ArrayAdapter<String> adapter =  new ArrayAdapter<String>(
					owner.context, R.layout.shared_dropdown_item);

			//Add the autofill option only if need be
			if(!ConfigListMatcher.isInConfigList(owner.context, "vin_decoding")) {
				// Options are added only when the config entry is absent, so the list can hold
				// Ignore alone.
				adapter.add("Scan Vin");
				adapter.add("Edit VIN");
			}
			//Add the manual ymm option if need be
			if(!ConfigListMatcher.isInConfigList(owner.context, "ymm_selection")) {
				adapter.add("Enter Year, Make, Model");
			}
			adapter.add("Ignore");

			final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(owner.context);
			builder.setAdapter(adapter, new VinOptionListener(owner,adapter));

			builder.setTitle("VIN Not Valid");
			final android.app.AlertDialog dialog2 = builder.create();
			dialog2.show();
			
		}
	}
}
