/*
 * Opens NotificationSettingsActivity from the settings screen after logging a
 * "notification_settings" button press event.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Intent;
import android.view.View;

/**
 * Click listener for the settings push message preferences button
 */
final class SettingsPushMessageClickListener implements View.OnClickListener {

	final SettingsFragment fragment;

	SettingsPushMessageClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker.trackEvent(fragment.context, "settings", "button_press", "notification_settings");
		final Intent intent = new Intent(fragment.getActivity(), NotificationSettingsActivity.class);
		// Started through the fragment, with no result expected back.
		fragment.startActivity(intent);
	}

}
