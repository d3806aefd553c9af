/*
 * Ordered-broadcast receiver that, for intents whose type extra is vdo, reloads the drop-off data
 * and stops the broadcast from reaching further receivers.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class VdoBroadcastReceiver extends BroadcastReceiver {
    final VehicleDropOffActivity activity;
    
    VdoBroadcastReceiver(final VehicleDropOffActivity activity) { this.activity = activity; }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent.getStringExtra("type").equals("vdo")) {
            //this is our message
            new FetchDataTask(activity).execute(new Void[0]);
            // abortBroadcast only takes effect for ordered broadcasts.
            abortBroadcast();
        }
    }
}
