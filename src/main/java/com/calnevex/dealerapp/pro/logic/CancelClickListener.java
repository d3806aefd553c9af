/*
 * Dialog button handler that cancels the dialog it belongs to.
 */
package com.calnevex.dealerapp.pro.logic;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
