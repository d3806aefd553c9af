/*
 * Toggles the tapped item in the step's serviceTypes: it is added if absent and removed if
 * present, so two taps leave the list as it was.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class ServiceItemClickListener implements AdapterView.OnItemClickListener
{
    final ScheduleServiceGuideStep2 step;
    final ArrayList items;
	
	ServiceItemClickListener(final ScheduleServiceGuideStep2 step, final ArrayList items)
	{
		this.step = step;
		this.items = items;
	}
	
	@Override
	public void onItemClick(AdapterView adapter, View view, int position, long id)
	{
		// contains and remove compare with equals, and remove drops only the first match.
		if(!this.step.serviceTypes.contains(this.items.get(position)))
			this.step.serviceTypes.add(this.items.get(position));
		else
			this.step.serviceTypes.remove(this.items.get(position));
	}
}
