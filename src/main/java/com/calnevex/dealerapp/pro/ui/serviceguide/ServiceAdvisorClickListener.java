/*
 * Handles a tap in the service advisor list: it logs the choice, saves the tapped entry's getCity
 * value as the preferred advisor id, and closes the advisor screen.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.view.View;
import android.widget.AdapterView;

import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.logic.models.ServiceInfo;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

import java.util.List;

final class ServiceAdvisorClickListener implements AdapterView.OnItemClickListener
{
    final ScheduleServiceGuideServiceAdvisor advisor;
    final List advisors;
	
	ServiceAdvisorClickListener(final ScheduleServiceGuideServiceAdvisor advisor, final List advisors)
	{
		this.advisor = advisor;
		this.advisors = advisors;
	}
	
	@Override
	public void onItemClick(AdapterView adapter, View view, int position, long id)
	{
		String paramName = "none";

		// Row 0 is logged as "any" and the other rows by their getCity value, but the saved
		// preference always comes from advisors.get(position), row 0 included.
		if(position == 0)
			paramName = "any";
		else
			paramName = ((ServiceInfo) advisors.get(position)).getCity();

		AnalyticsTracker.trackEvent(this.advisor.context, "my_garage_schedule_service_guide_service_advisor_selector", "button_press", "advisor_selected/advisor_id=" + paramName);
		UserPrefs.setPreferredServiceAdvisorId(this.advisor.context, ((ServiceInfo) advisors.get(position)).getCity());
		this.advisor.finish();
	}
}
