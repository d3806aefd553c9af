/*
 * Broadcast receiver that, for an intent whose type extra is "vdo", reloads the fragment's service
 * data and aborts the broadcast so lower-priority receivers of an ordered broadcast don't get it.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class VdoBroadcastReceiver extends BroadcastReceiver{
	final MyGarageDetailFragment detailView;
	
	VdoBroadcastReceiver(MyGarageDetailFragment detailView){
		this.detailView = detailView;
	}
	public final void onReceive(Context context, Intent intent) {
		String messageType = intent.getStringExtra("type");
		if (messageType.equals("vdo")) {
			new FetchVehicleDataTask(detailView).execute();
			abortBroadcast();		
		}
	}
}
