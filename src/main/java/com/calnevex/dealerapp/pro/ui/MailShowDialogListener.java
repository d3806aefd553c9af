/*
 * Click handler that shows the activity's prebuilt service type dialog.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;

final class MailShowDialogListener implements android.view.View.OnClickListener {

	final MailActivity activity;

	MailShowDialogListener(MailActivity mailActivity) {
		super();
		activity = mailActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.serviceTypeDialog.show();
	}
}
