/*
 * Dialog button handler that only cancels the dialog, leaving the mail form as it is.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.DialogInterface;

final class MailCancelDialogListener implements android.content.DialogInterface.OnClickListener {
	final MailActivity activity;

	MailCancelDialogListener(MailActivity mailActivity) {
		super();
		activity = mailActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
