/*
 * Save button handler of the profile screen: each press runs saveProfile, which checks, stores and
 * sends the profile.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;

final class IdentitySaveClickListener implements View.OnClickListener {

	final IdentityActivity activity;

	IdentitySaveClickListener(IdentityActivity identityactivity) {
		activity = identityactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.saveProfile();
	}

}// end IdentitySaveClickListener
