package com.calnevex.dealerapp.pro.ui;

import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.Dialogs;

/**
 * Adds a vehicle to My Garage from a form that needs one; the vehicle screen
 * (VehicleAddEditView, fromWhatActivity "mail_activity") comes back to the service form.
 */
final class MailAddVehicleClickListener implements View.OnClickListener {

	final MailActivity activity;

	MailAddVehicleClickListener(MailActivity mailActivity) {
		activity = mailActivity;
	}

	@Override
	public final void onClick(View view) {
		AnalyticsTracker.trackEvent(activity.context, activity.screenName, "button_press", "add_vehicle");
		Dialogs.showDialog(activity, "mail_activity");
	}
}
