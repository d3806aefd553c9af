/*
 * Leaves the guide from step one: it logs a cancel press and returns to the tab screen with tab
 * extra 0, clearing the activities above it.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.content.Intent;
import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.ui.ActionBarTabs;

final class Step1CancelClickListener implements View.OnClickListener
{
    final ScheduleServiceGuideStep1 step;
	
	Step1CancelClickListener(final ScheduleServiceGuideStep1 step)
	{
		this.step = step;
	}
	
	@Override
	public final void onClick(View view)
	{
        Intent intent = new Intent(this.step, ActionBarTabs.class);
        // The tab is passed as the int 0, while the summary screen passes the string "my_garage".
        intent.putExtra("tab", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		AnalyticsTracker.trackEvent(this.step.context, "schedule_service_guide", "button_press", "cancel");
		
        this.step.startActivityForResult(intent, 0);
	}
}
