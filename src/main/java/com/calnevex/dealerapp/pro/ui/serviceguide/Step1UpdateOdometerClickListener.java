/*
 * Logs an update_odometer press and opens VehicleMileageActivity for a result with request code 0,
 * passing the "service_guide" source, the vehicle name and the vehicle itself.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.content.Intent;
import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.ui.mygarage.VehicleMileageActivity;

final class Step1UpdateOdometerClickListener implements View.OnClickListener
{
    final ScheduleServiceGuideStep1 step;
	
	Step1UpdateOdometerClickListener(final ScheduleServiceGuideStep1 step)
	{
		this.step = step;
	}
	
	@Override
	public final void onClick(View view)
	{
		AnalyticsTracker.trackEvent(this.step.context, "schedule_service_guide", "button_press", "update_odometer");

        Intent intent = new Intent(this.step, VehicleMileageActivity.class);
		intent.putExtra("fromWhatActivity", "service_guide");
		// selectedVehicle must be non-null when this button is pressed.
		intent.putExtra("vehicleName", this.step.selectedVehicle.getName());
		// Passing the Vehicle as an extra requires it to be Serializable or Parcelable.
		intent.putExtra("chosenVehicle", this.step.selectedVehicle);
		this.step.startActivityForResult(intent, 0);
	}
}
