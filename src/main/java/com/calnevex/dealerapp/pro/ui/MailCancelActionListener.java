/*
 * Click handler that passes a cancel button press to MailActivity.cancelForm for the owning mail
 * form.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;

final class MailCancelActionListener implements android.view.View.OnClickListener {

	final MailActivity activity;

	MailCancelActionListener(MailActivity mailActivity) {
		super();
		activity = mailActivity;
	}

	@Override
	public final void onClick(View view) {
		MailActivity.cancelForm(activity);
	}
}
