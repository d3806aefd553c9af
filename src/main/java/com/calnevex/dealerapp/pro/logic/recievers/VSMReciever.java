/*
 * Turns broadcasts into a notification chosen by the "msg_type" extra, with the "message" extra as
 * its text. "confirmed", "ready_for_pickup" and "chat" go through buildNotification, which gives
 * high priority, default alerts and auto-cancel. "closed" posts nothing. Any other type gets a
 * plain notification with a different icon. Each posted notification uses id 1337, so it replaces
 * the last one, and tapping it opens VehicleDropOffActivity through createContentIntent. onReceive
 * must set nm before either helper runs, because createContentIntent cancels through it.
 */
package com.calnevex.dealerapp.pro.logic.recievers;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.ui.VehicleDropOffActivity;

import java.util.HashMap;

@SuppressLint("NewApi")
public class VSMReciever extends BroadcastReceiver {	
	Context context;
	NotificationManager nm; 
	HashMap messageMap = new HashMap();

	
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		nm = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		String str = intent.getStringExtra("message");
		String msgType = intent.getStringExtra("msg_type");

		
		// equals is called on msgType itself, so the "msg_type" extra must be present for any
		// branch to be reached.
		if (msgType.equals("confirmed")) {
			NotificationCompat.Builder builder = buildNotification(str);
			nm.notify(1337, builder.build());
		} else if (msgType.equals("ready_for_pickup") || msgType.equals("chat")) {
			NotificationCompat.Builder builder = buildNotification(str);
			nm.notify(1337, builder.build());
		} else if (msgType.equals("closed")) {
			// closed messages post no notification
		} else {			
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context)
			.setSmallIcon(R.drawable.icon)
			.setTicker(str)
			.setContentTitle(this.context.getString(R.string.app_name))
			.setContentText(str)
			.setContentIntent(createContentIntent());

			nm.notify(1337, builder.build());					
		}		
		
		
	}
	
	private NotificationCompat.Builder buildNotification(String msg) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context)
		.setSmallIcon(R.drawable.notification)
		.setTicker(msg)
		.setContentTitle(this.context.getString(R.string.app_name))
		.setContentText(msg)
		.setDefaults(Notification.DEFAULT_ALL)
		.setPriority(Notification.PRIORITY_HIGH)
		.setAutoCancel(true)
		.setContentIntent(createContentIntent());
		
		return(builder);
	}
	
	private PendingIntent createContentIntent() {
		// Cancelling id 1337 here clears the previous notification just before a new one is posted
		// under the same id.
		nm.cancel(1337);
		
		Intent i=new Intent(this.context, VehicleDropOffActivity.class);
		// CLEAR_TOP finishes any activities above an existing VehicleDropOffActivity, so that
		// instance comes back to the top.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		// With request code 0 and no flags, a matching PendingIntent that already exists is
		// returned as it is.
		return(PendingIntent.getActivity(this.context, 0, i, 0));
	}

}
