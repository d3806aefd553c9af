/*
 * Dialog button handler that replays a click on the shared requested date/time field, running its
 * click handler again, then cancels this dialog.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.DialogInterface;

final class MailDateCancelListener implements android.content.DialogInterface.OnClickListener {

	final MailActivity activity;

	MailDateCancelListener(MailActivity mailActivity) {
		super();
		activity = mailActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MailActivity.requestedDateTimeField.performClick();
		dialog.cancel();
	}
}
