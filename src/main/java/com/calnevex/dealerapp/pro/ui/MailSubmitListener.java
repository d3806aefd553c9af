/*
 * Click handler that passes the submit button press to MailActivity.submitForm for the owning
 * form.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;

final class MailSubmitListener implements android.view.View.OnClickListener {

	final MailActivity activity;

	MailSubmitListener(MailActivity mailActivity) {
		super();
		activity = mailActivity;
	}

	@Override
	public final void onClick(View view) {
		MailActivity.submitForm(activity);
	}
}
