/*
 * Handles the confirm button of a call prompt. When a tracking prefix was supplied, it first
 * records an analytics event carrying the customer name and number. It then asks the system to
 * dial the number directly, and if starting the call throws, it shows a short toast with the
 * exception message.
 */
package com.calnevex.dealerapp.pro.logic.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

final class CallClickListener implements DialogInterface.OnClickListener {
	final String trackingPrefix;
	final Context context;
	final String eventName;
	final String customerName;
	final String phoneNumber;
	
	CallClickListener(String trackingPrefix, Context context, String eventName, String customerName, String phoneNumber) {
		this.trackingPrefix = trackingPrefix;
		this.context = context;
		this.eventName = eventName;
		this.customerName = customerName;
		this.phoneNumber = phoneNumber;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// The two-argument Dialogs.showCallPrompt passes null for every tracking value, so that
		// path sends no event.
		if (trackingPrefix != null) {
			AnalyticsTracker.trackEvent(context, eventName, "action_result", trackingPrefix + "/name=" + customerName + "/number=" + phoneNumber);
		}
		
		Context context = this.context;
		String phoneNumber = this.phoneNumber;
		
	  	try {
			// The number is turned into a tel: URI, e.g. "5551234" becomes "tel:5551234".
			phoneNumber = "tel:" + phoneNumber;
			context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(phoneNumber)));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "Couldn't place call, " + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
