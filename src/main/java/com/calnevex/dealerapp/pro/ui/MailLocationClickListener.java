/*
 * Logs a select_location press and opens PreferredLocationSelectorActivity through the activity's
 * context; it starts as a plain activity, so no result comes back to the mail form.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Intent;
import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

final class MailLocationClickListener implements android.view.View.OnClickListener {

	final MailActivity activity;

	MailLocationClickListener(MailActivity mailActivity) {
		super();
		activity = mailActivity;
	}

	@Override
	public final void onClick(View view) {
		AnalyticsTracker.trackEvent(activity.context, activity.screenName, "button_press", "select_location");
		Intent intent = new Intent(activity.context, com.calnevex.dealerapp.pro.ui.PreferredLocationSelectorActivity.class);
		activity.context.startActivity(intent);
	}
}
