/*
 * Opens IdentityActivity from the settings screen, marked with the "typeOfMessage" extra
 * "settings", after logging a button press event.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Intent;
import android.view.View;

/**
 * Click listener for the settings identity button
 *
 */
final class SettingsIdentityClickListener
	implements View.OnClickListener {

	final SettingsFragment fragment;

	SettingsIdentityClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		String firstName = com.calnevex.dealerapp.pro.data.UserPrefs.getFirstName(fragment.context);

		String profileLabel = "";
		// Both branches assign "create_profile", so the event label is the same whether or not a
		// first name is stored.
		if (firstName.equals(""))
			profileLabel = "create_profile";
		else
			profileLabel = "create_profile";
		com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker.trackEvent(fragment.context, "settings", "button_press", profileLabel);
		final Intent myIntent = new Intent(fragment.getActivity(), IdentityActivity.class);

		// Same Activity for Create and Edit, so we need an identifier
		myIntent.putExtra("typeOfMessage", "settings");

		// Starting from the fragment with code 1 delivers the result to
		// SettingsFragment.onActivityResult, which refreshes the profile text.
		fragment.startActivityForResult(myIntent, 1);
	}
}
