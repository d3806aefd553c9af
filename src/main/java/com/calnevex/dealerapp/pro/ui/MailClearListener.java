/*
 * Click handler that asks MailActivity.clearForm to reset the fields of the owning mail form.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;

final class MailClearListener implements android.view.View.OnClickListener {
	final MailActivity activity;

	MailClearListener(MailActivity mailActivity) {
		super();
		activity = mailActivity;
	}

	@Override
	public final void onClick(View view) {
		MailActivity.clearForm(activity);
	}
}
