/*
 * Dialog button handler that cancels the clicked dialog, so any cancel listener set on that dialog
 * also runs.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener{
	final MyGarageDetailFragment detailView;
	
	CancelDialogListener(MyGarageDetailFragment detailView){
		this.detailView = detailView;
	}
	public final void onClick(DialogInterface dialog, int which){dialog.cancel();}
}
