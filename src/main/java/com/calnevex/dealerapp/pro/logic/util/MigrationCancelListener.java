/*
 * Negative-button handler for VehicleMigration's update alert; it only cancels the dialog and
 * leaves the vehicle unchanged.
 */
package com.calnevex.dealerapp.pro.logic.util;

import android.content.DialogInterface;

final class MigrationCancelListener implements DialogInterface.OnClickListener {
	final VehicleMigration owner;
	
	MigrationCancelListener(VehicleMigration vm) {
		super();
		owner = vm;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
		//no don't update
		dialog.cancel();
	}
}
