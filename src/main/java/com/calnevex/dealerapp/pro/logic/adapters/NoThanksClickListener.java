package com.calnevex.dealerapp.pro.logic.adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

final class NoThanksClickListener implements View.OnClickListener {
	final ChatAdapter owner;
	final PaymentViewHolder holder;
	final int position;
	
	NoThanksClickListener(ChatAdapter adapter, PaymentViewHolder pvh, int pos) {
		owner = adapter;
		holder = pvh;
		position = pos;
	}

	@Override
	public final void onClick(View view) {
		android.util.Log.d("TEST", "No Thanks clicked");
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
		builder.setMessage("Are you sure you don't want to pay right now?").setCancelable(false).setNegativeButton("Yes I'm sure",
		
		new DialogInterface.OnClickListener() {
			// sure
			@Override
			public final void onClick(DialogInterface dialog, int i) {
				// The negative button is the one that declines, for the position captured when
				// this listener was made.
				ChatAdapter.declinePayment(owner, holder, position);
			}

		}
		).setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
			// cancel
			@Override
			public final void onClick(DialogInterface dialog, int i) {
				dialog.cancel();
			}
				
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
