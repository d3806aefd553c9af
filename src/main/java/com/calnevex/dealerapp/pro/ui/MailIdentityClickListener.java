/*
 * Opens IdentityActivity for a result, passing the form's message type, after logging whether the
 * user is creating or editing a profile.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Intent;
import android.view.View;

import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

final class MailIdentityClickListener implements android.view.View.OnClickListener {
	final MailActivity activity;

	MailIdentityClickListener(MailActivity mailActivity) {
		super();
		activity = mailActivity;
	}

	@Override
	public final void onClick(View view) {
		// 9999 is the fallback when no first name is stored, so any other value counts as an
		// existing profile.
		if (UserPrefs.getFirstNameOr(activity.context, "9999") != "9999")
			AnalyticsTracker.trackEvent(activity.context, activity.screenName, "button_press", "edit_profile");
		else
			AnalyticsTracker.trackEvent(activity.context, activity.screenName, "button_press", "create_profile");
		Intent intent = new Intent(activity, IdentityActivity.class);
		intent.putExtra("typeOfMessage", MailActivity.typeOfMessage);
		activity.startActivityForResult(intent, 102);
	}
}
