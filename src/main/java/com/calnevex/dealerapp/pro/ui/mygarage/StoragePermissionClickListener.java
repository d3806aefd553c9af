/*
 * Click handler that calls MyGarageDetailFragment.startDropOff when addVehicleGate allows it, and
 * otherwise only asks the gate to request access.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.view.View;

final class StoragePermissionClickListener implements View.OnClickListener{
	final MyGarageDetailFragment detailView; 
	
	StoragePermissionClickListener(MyGarageDetailFragment detailView){
		this.detailView = detailView;
	}
	public final void onClick(View view) {
		if(detailView.addVehicleGate.isAllowed()){
			MyGarageDetailFragment.startDropOff(detailView);
		} else{
			detailView.addVehicleGate.requestAccess();
		}
		
	}
}
