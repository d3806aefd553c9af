/*
 * On click, logs a view_privacy_policy button press under the activity's profileAction and then
 * opens PrivacyPolicyActivity.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Intent;
import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

final class IdentityPrivacyClickListener implements View.OnClickListener {

	final IdentityActivity activity;
	
	IdentityPrivacyClickListener(IdentityActivity identityactivity) {
		activity = identityactivity;
	}

	@Override
	public final void onClick(View view) {
		AnalyticsTracker.trackEvent(activity.context, activity.profileAction, "button_press",
				"view_privacy_policy");
		Intent privacyIntent = new Intent(activity.context,
				PrivacyPolicyActivity.class);
		activity.startActivity(privacyIntent);
	}
	
}//end IdentityPrivacyClickListener
