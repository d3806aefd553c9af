/*
 * Logs an add_vehicle press and opens the same "service_guide" dialog that
 * VehicleDialogClickListener opens for its last entry.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.Dialogs;

final class Step1AddVehicleClickListener implements View.OnClickListener
{
    final ScheduleServiceGuideStep1 step;
	
	Step1AddVehicleClickListener(final ScheduleServiceGuideStep1 step)
	{
		this.step = step;
	}
	
	@Override
	public final void onClick(View view)
	{
		AnalyticsTracker.trackEvent(this.step.context, "schedule_service_guide", "button_press", "add_vehicle");
		Dialogs.showDialog(this.step, "service_guide");
	}
}
