/*
 * Click handler for the location dialog's profile button: it starts IdentityActivity from the
 * owning dialog's context, then dismisses the dialog without touching the ignored flag or stored
 * location.
 */
package com.calnevex.dealerapp.pro.logic.util;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.calnevex.dealerapp.pro.ui.IdentityActivity;

final class OpenProfileListener implements View.OnClickListener {
	
	final LocationDialog owner;
	final Dialog dialog; 
	
	OpenProfileListener(LocationDialog owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		Intent toProfile = new Intent(owner.context, IdentityActivity.class);
		
		owner.context.startActivity(toProfile);
		dialog.dismiss();
	}
}
