/*
 * Opens IdentityActivity, logging create_profile when step.firstName holds the
 * "noProfileAvailable" marker and edit_profile otherwise.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.content.Intent;
import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.ui.IdentityActivity;

final class Step1ProfileClickListener implements View.OnClickListener
{
    final ScheduleServiceGuideStep1 step;
	
	Step1ProfileClickListener(final ScheduleServiceGuideStep1 step)
	{
		this.step = step;
	}
	
	@Override
	public final void onClick(View view)
	{
		// firstName must be non-null here, since equals is called on it.
		if(this.step.firstName.equals("noProfileAvailable"))
			AnalyticsTracker.trackEvent(this.step.context, "schedule_service_guide", "button_press", "create_profile");
		else
			AnalyticsTracker.trackEvent(this.step.context, "schedule_service_guide", "button_press", "edit_profile");
		
        Intent intent = new Intent(this.step, IdentityActivity.class);
        this.step.startActivity(intent);
	}
}
