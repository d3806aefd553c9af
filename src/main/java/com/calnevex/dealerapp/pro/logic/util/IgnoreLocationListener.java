/*
 * Click handler for the location dialog's ignore button: it marks the owning LocationDialog as
 * ignored, then cancels the dialog.
 */
package com.calnevex.dealerapp.pro.logic.util;

import android.app.Dialog;
import android.view.View;

final class IgnoreLocationListener implements View.OnClickListener{
	
	final LocationDialog owner;
	final Dialog dialog;
	
	IgnoreLocationListener(LocationDialog owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.ignored = true;
		dialog.cancel();
	}
}
