package com.calnevex.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calnevex.dealerapp.pro.ui.AddressActivity;

/** The dealer header of the main menu: opens the dealer's address (AddressActivity) */
final class DealerHeaderClickListener implements View.OnClickListener {
	final Context context;

	DealerHeaderClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		context.startActivity(new Intent(context, AddressActivity.class));
	}
}
