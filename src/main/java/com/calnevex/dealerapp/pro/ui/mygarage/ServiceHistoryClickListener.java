/*
 * Opens ServiceHistoryActivity for the fragment's current vehicle after logging a service_history
 * analytics event, passing its customer vehicle id and name as extras; detailView.vehicle must
 * already be loaded when the click arrives.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

final class ServiceHistoryClickListener implements View.OnClickListener{
	final MyGarageDetailFragment detailView;
	
	ServiceHistoryClickListener(MyGarageDetailFragment detailView){
		this.detailView = detailView;
	}
	public final void onClick(View view) {
		AnalyticsTracker.trackEvent(detailView.context, "my_garage_vehicle_detail", "button_press", "service_history" + detailView.analyticsLabel);						
		Intent intent = new Intent(detailView.getActivity(), ServiceHistoryActivity.class);
		intent.putExtra("customerVehicleId", detailView.vehicle.getCustomerVehicleId());
		intent.putExtra("vehicleName", detailView.vehicle.getName());
		detailView.getActivity().startActivity(intent);
	}
}
