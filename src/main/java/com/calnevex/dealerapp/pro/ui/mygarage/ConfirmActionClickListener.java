/*
 * Dialog button handler that starts a new PostDropOffTask for the detail fragment, whichever
 * button was pressed.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.content.DialogInterface;

final class ConfirmActionClickListener implements DialogInterface.OnClickListener{
	final MyGarageDetailFragment detailView;
	
	ConfirmActionClickListener(MyGarageDetailFragment detailView){
		this.detailView = detailView;
	}
	public final void onClick(DialogInterface dialog, int which){
		new PostDropOffTask(detailView).execute();
	}
}
