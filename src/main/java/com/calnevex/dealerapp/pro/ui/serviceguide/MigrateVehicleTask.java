/*
 * Builds, off the UI thread, the intent that leads the user to update a vehicle's stored details,
 * then shows an update alert on the UI thread if one was built. onPreExecute shows and raises the
 * step's progress overlay, doInBackground stores the intent in a field, and onPostExecute reads
 * that field back and hides the overlay, so these callbacks share state through fields and must
 * run in that order.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import com.calnevex.dealerapp.R;

final class MigrateVehicleTask extends AsyncTask
{
	Intent			migrationIntent;
	final ScheduleServiceGuideStep1 step;
	RelativeLayout	progressLayout;

	MigrateVehicleTask(final ScheduleServiceGuideStep1 step)
	{
		this.step = step;
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		Thread.currentThread().setName("ScheduleServiceGuideStep1 - migrateVehicle (AsyncTask)");

		// A null intent from the helper means no update alert is shown, so the result is TRUE only
		// when an intent exists.
		migrationIntent = step.successMessageHelper.buildIntent(step.selectedVehicle, "service_guide");
		return migrationIntent != null ? Boolean.valueOf(true) : Boolean.valueOf(false);
	}

	@Override
	protected final void onPostExecute(Object boolResult)
	{
		Boolean result = (Boolean) boolResult;

		if (result)
		{
			String message = step.getString(R.string.we_need_you_to_update_some_of_your_vehicle_information_) + "\n\n" + step.getString(R.string.notice_you_will_not_be_able_to_create_service_appointments_with_this_vehicle_until_you_perform_this_update_);
			step.successMessageHelper.showUpdateAlert(message, migrationIntent, this.progressLayout);
		}

		// The overlay is hidden whether or not the alert was shown.
		this.progressLayout.setVisibility(View.GONE);
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute()
	{
		progressLayout = (RelativeLayout) step.findViewById(R.id.ScheduleServiceGuideVehicleProgressView);
		progressLayout.setVisibility(View.VISIBLE);
		progressLayout.bringToFront();

		super.onPreExecute();
	}
}
