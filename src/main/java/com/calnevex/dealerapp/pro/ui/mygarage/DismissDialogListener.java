/*
 * Dialog button handler that dismisses the dialog, which, unlike cancel, does not run the dialog's
 * cancel listener.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener{
	final MyGarageDetailFragment detailView;
	
	DismissDialogListener(MyGarageDetailFragment detailView){
		this.detailView = detailView;
	}
	public final void onClick(DialogInterface dialog, int which){dialog.dismiss();}
}
