/*
 * Handles a dialog button by cancelling its dialog. Cancelling, unlike dismissing, also fires any
 * cancel listener set on that dialog.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener
{
	final OfferLogixDetailActivity activity;

	DialogCancelListener(OfferLogixDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface alertDialog, final int which)
	{
		alertDialog.cancel();
	}
}
