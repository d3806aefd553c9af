/*
 * Leaves the guide from step two: it returns to the tab screen with tab 0 and clears the
 * activities above it, logging no analytics event, unlike step one's cancel.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.content.Intent;
import android.view.View;

import com.calnevex.dealerapp.pro.ui.ActionBarTabs;

final class Step2CancelClickListener implements View.OnClickListener
{
	final ScheduleServiceGuideStep2 step;

	Step2CancelClickListener(final ScheduleServiceGuideStep2 step)
	{
		this.step = step;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent(this.step, ActionBarTabs.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("tab", 0);
		this.step.startActivityForResult(intent, 0);
	}
}
