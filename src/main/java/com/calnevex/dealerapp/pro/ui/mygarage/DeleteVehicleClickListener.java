/*
 * Deletes the fragment's current vehicle from the local database when the dialog button is
 * pressed, shows a toast, then opens the tabbed main screen on its garage tab and closes the
 * detail activity.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.database.VehicleDataSource;
import com.calnevex.dealerapp.pro.ui.ActionBarTabs;

final class DeleteVehicleClickListener implements DialogInterface.OnClickListener {
	final MyGarageDetailFragment detailView;
	final VehicleDataSource database;
	
	DeleteVehicleClickListener(MyGarageDetailFragment detailView, VehicleDataSource database){
		this.detailView = detailView;
		this.database = database;
	}
	public final void onClick(DialogInterface dialog, int which) {
		
		// An IllegalStateException from the first delete is logged and the delete is tried once
		// more; a second failure propagates.
		try{
			database.deleteVehicle(detailView.vehicle);
		} catch(IllegalStateException e){
			Log.d("TEST","Caught illegal state exeption");
			database.deleteVehicle(detailView.vehicle);
		}
		Toast.makeText(detailView.context, R.string.your_vehicle_has_been_deleted_, Toast.LENGTH_LONG).show();
		Intent intent = new Intent(detailView.context, ActionBarTabs.class);
		intent.putExtra("tab", "my_garage");
		detailView.startActivity(intent);
		// Finishing the hosting activity after starting the tabs screen keeps the deleted
		// vehicle's detail out of the back stack.
		detailView.getActivity().finish();
	}
}
