/*
 * List item handler that passes the tapped row's position to
 * VehicleTrimStyleActivity.selectTrimStyle and ignores the clicked view and row id.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.view.View;
import android.widget.AdapterView;

final class TrimStyleClickListener implements AdapterView.OnItemClickListener {
    final VehicleTrimStyleActivity activity;

    TrimStyleClickListener(VehicleTrimStyleActivity vehicleTrimStyleActivity) {
    	activity = vehicleTrimStyleActivity;
    }

	@Override
	public final void onItemClick(AdapterView parent, View clickedView, int position, long id) {	
		VehicleTrimStyleActivity.selectTrimStyle(activity, position);
	}	
}
