/*
 * Schedule-service click handler: logs a button_press event labelled "schedule_service" plus the
 * fragment's analytics label, then runs ScheduleServiceTask to check connectivity and route the
 * user.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

final class ScheduleServiceClickListener implements View.OnClickListener{
	final MyGarageDetailFragment detailView;
	
	ScheduleServiceClickListener(MyGarageDetailFragment detailView){
		this.detailView = detailView;
	}
	public final void onClick(View view) {
		AnalyticsTracker.trackEvent(detailView.context, "my_garage_vehicle_detail", "button_press", "schedule_service" + detailView.analyticsLabel);						
		new ScheduleServiceTask(detailView).execute();
	}
}
