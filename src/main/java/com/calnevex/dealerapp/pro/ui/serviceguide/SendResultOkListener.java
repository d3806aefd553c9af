/*
 * On OK, opens the service history screen with a summary of the request just sent, clearing the
 * activities above it. The summary holds the joined service items, the requested date and time,
 * the customer vehicle id and the static notes.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.content.DialogInterface;
import android.content.Intent;

import com.calnevex.dealerapp.pro.ui.mygarage.ServiceHistoryActivity;

final class SendResultOkListener implements DialogInterface.OnClickListener
{
	final SendAppointmentTask sendTask;

	SendResultOkListener(final SendAppointmentTask sendTask)
	{
		this.sendTask = sendTask;
	}
    
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		String requested_datetime;
		
		ScheduleServiceGuideSummary summary = this.sendTask.summary;
		
		// With a "next_best" type the fixed label is used in place of a date.
		if(summary.dateTimeType != null && summary.dateTimeType.equalsIgnoreCase("next_best"))
		{
			requested_datetime = "Next Best Date/Time";
		}
		else
		{
			// Falls back to timePeriod when time is null or empty; for example, date "D", time ""
			// and period "Morning" give "D - Morning".
			String timeSelection = summary.time != null && !summary.time.equalsIgnoreCase("") ? summary.time : summary.timePeriod;
			
			requested_datetime = summary.date +" - " +timeSelection;
		}

		Intent intent = new Intent(this.sendTask.summary, ServiceHistoryActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("fromMailActivity", true);
		intent.putExtra("service_type", summary.joinServiceItems());
		intent.putExtra("requested_datetime", requested_datetime);
		intent.putExtra("customerVehicleId", this.sendTask.summary.vehicle.getCustomerVehicleId());
		intent.putExtra("comments", ScheduleServiceGuideSummary.notes);
		
		this.sendTask.summary.startActivity(intent);
	}
}
