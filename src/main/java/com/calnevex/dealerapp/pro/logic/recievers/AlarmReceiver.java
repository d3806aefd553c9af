/*
 * Shows a status-bar notification for each broadcast that carries an "alarm_message" extra, using
 * that message as the ticker text. Tapping the notification reopens ParkingAssistantActivity.
 * onReceive keeps the context and message in fields and posts under id 1, so a new alarm replaces
 * the one before it. Any failure, such as an intent with no extras bundle, is caught and reported
 * with a short toast.
 */
package com.calnevex.dealerapp.pro.logic.recievers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.ui.ParkingAssistantActivity;

public class AlarmReceiver extends BroadcastReceiver {
	Context context;
	String alarmMessage;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		
		try {
			alarmMessage =  intent.getExtras().getString("alarm_message");
			
			NotificationManager mNotificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(R.drawable.icon, alarmMessage, System.currentTimeMillis());
		
			Intent alarmIntent = new Intent(this.context, ParkingAssistantActivity.class);
			// REORDER_TO_FRONT brings an activity instance that already exists to the front
			// instead of stacking a new copy.
			alarmIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 0 for this
			// activity before creating this one.
			PendingIntent pi = PendingIntent.getActivity(this.context, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			notification.contentIntent = pi;

			// DEFAULT_ALL adds the default sound, vibration and lights, and AUTO_CANCEL below
			// removes the notification once it is tapped.
			notification.defaults |= Notification.DEFAULT_ALL;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			mNotificationManager.notify(1, notification);

		} catch (Exception ex) {
			Toast.makeText(this.context, "There was an error", Toast.LENGTH_SHORT).show();
			ex.printStackTrace();
		}		
	}
	
}
