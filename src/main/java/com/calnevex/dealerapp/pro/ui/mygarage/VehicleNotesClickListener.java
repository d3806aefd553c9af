package com.calnevex.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.view.View;

final class VehicleNotesClickListener implements View.OnClickListener {
    final VehicleAddEditView addEditView;

    VehicleNotesClickListener(VehicleAddEditView vehicleAddEditView) {
    	addEditView = vehicleAddEditView;
    }

 	@Override
 	public final void onClick(View v) {
		// The vehicle is validated and saved before the notes screen opens, so savedVehicleName is
		// set when it is passed.
		if(addEditView.validateInput()) {	
			addEditView.saveVehicle();
			Intent activity2Intent = new Intent(addEditView.context, VehicleNotesActivity.class);
			
			if(!addEditView.chosenVehicleName.equals("empty") && !addEditView.chosenVehicleName.equals("new")) {
				// an existing vehicle is chosen, pass its name
				activity2Intent.putExtra("vehicleName", addEditView.savedVehicleName);
			}
			else {// no existing vehicle chosen, use the name typed in the name field
				activity2Intent.putExtra("vehicleName", addEditView.savedVehicleName);
			}

			addEditView.startActivity(activity2Intent);

		}
    }
}
