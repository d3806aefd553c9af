/*
 * Starts an update check through UpdateChecker for the hosting activity when the settings update
 * button is tapped, passing true as the second argument.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;

/**
 * Click listener for the settings update check button
 */
final class SettingsCheckUpdateClickListener implements View.OnClickListener {

	final SettingsFragment fragment;

	SettingsCheckUpdateClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		com.calnevex.dealerapp.pro.logic.UpdateChecker.checkForUpdates(fragment.getActivity(), true);
	}

}
