/*
 * Reopens the vehicle chooser through ScheduleServiceGuideStep1.showVehicleChooser.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.view.View;

final class Step1ReloadClickListener implements View.OnClickListener
{
    final ScheduleServiceGuideStep1 step;
	
	Step1ReloadClickListener(final ScheduleServiceGuideStep1 step)
	{
		this.step = step;
	}
	
	@Override
	public final void onClick(View view)
	{
		ScheduleServiceGuideStep1.showVehicleChooser(this.step);
	}
}
