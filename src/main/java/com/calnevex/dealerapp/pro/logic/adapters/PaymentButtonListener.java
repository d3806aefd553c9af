package com.calnevex.dealerapp.pro.logic.adapters;

import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import com.calnevex.dealerapp.pro.ui.ProPaymentWebview;

/*
 * Opens a ProPaymentWebview activity with the clicked chat item and the vehicle name as extras
 */
final class PaymentButtonListener implements View.OnClickListener {
	final ChatAdapter owner;
	final int position;
	
	PaymentButtonListener(ChatAdapter adapter, int pos) {
		owner = adapter;
		position = pos;
	}
	
	@Override
	public final void onClick(View view) {
		Log.d("TEST","Make Payment clicked");
		Intent intent = new Intent(owner.context, ProPaymentWebview.class);
		// The chat item must implement Parcelable, or this cast throws ClassCastException. The
		// position is fixed when the listener is created.
		intent.putExtra("chat_item", (Parcelable) owner.items.get(position));
		intent.putExtra("vehicleName", owner.label);
		owner.context.startActivity(intent);
	}
}
