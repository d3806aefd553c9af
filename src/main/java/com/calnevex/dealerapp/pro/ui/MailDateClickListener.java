/*
 * Click listener that passes any tap on its view straight to the mail activity's date picker and
 * does nothing else.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;

final class MailDateClickListener implements android.view.View.OnClickListener {

	final MailActivity activity;

	MailDateClickListener(MailActivity mailActivity) {
		super();
		activity = mailActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.showDatePicker();
	}
}
