/*
 * Settings screen with profile, push message and update check buttons. onActivityCreated tracks
 * the screen, loads the current dealer and attaches a listener object to each button. The profile
 * listener starts IdentityActivity with request code 1, and onActivityResult refreshes the profile
 * text when that activity returns RESULT_OK.
 */
package com.calnevex.dealerapp.pro.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnevex.dealerapp.R;

/**
 * Main fragment for application settings
 * 
 * 
 */
public final class SettingsFragment extends Fragment {
	Context context;
	TextView pushMessageText;
	com.calnevex.dealerapp.pro.logic.models.AppConfig2 dealerInfo;

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		// Returns null when there is no container.
		View v = null;
		if(container != null) {
			v = inflater.inflate(R.layout.pro_settings_fragment, container, false);
		}
		return v;
	}

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker.trackScreen(context, "Settings");
		dealerInfo = com.calnevex.dealerapp.pro.data.xml.DealerStore.getCurrent(context);

		// profile button
		final RelativeLayout identBtn = (RelativeLayout) getActivity().findViewById(R.id.settings_identity_button);
		// Fills the profile text from stored preferences before any click.
		refreshIdentityText();
		identBtn.setOnClickListener(new SettingsIdentityClickListener(this));

		// push message button
		pushMessageText = (TextView) getActivity().findViewById(R.id.settings_push_message_text);
		final RelativeLayout pushBtn = (RelativeLayout) getActivity().findViewById(R.id.settings_push_message_btn);
		pushBtn.setOnClickListener(new SettingsPushMessageClickListener(this));

		// check for update button
		final RelativeLayout updateBtn = (RelativeLayout) getActivity().findViewById(R.id.settings_check_update_btn);
		updateBtn.setOnClickListener(new SettingsCheckUpdateClickListener(this));
	}

	private void refreshIdentityText() {
		String firstName = com.calnevex.dealerapp.pro.data.UserPrefs.getFirstName(context);
		String lastName = com.calnevex.dealerapp.pro.data.UserPrefs.getLastName(context);
		// The text is replaced only when a first name is stored; otherwise the layout's own text
		// stays. For example, first name "A" and last name "B" give "Edit Profile: A B".
		if (!firstName.equals("")) {
			final TextView identButton = (TextView) getActivity().findViewById(R.id.settings_identity_text);
			identButton.setText("Edit Profile: " + firstName + " " + lastName);
		}
	}

	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Request code 1 matches the one SettingsIdentityClickListener passes to
		// startActivityForResult.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				refreshIdentityText();
			}
		}
	}
}
