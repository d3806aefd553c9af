package com.calnevex.dealerapp;

import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.calnevex.dealerapp.pro.data.MyWidgetProvider;
import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.data.api.DropOffApi;
import com.calnevex.dealerapp.pro.data.database.VehicleDataSource;
import com.calnevex.dealerapp.pro.logic.models.Vehicle;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;
import com.calnevex.dealerapp.pro.ui.ActionBarTabs;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class GCMIntentService extends IntentService {
    private static String logTag = "GCMIntentSVC";

    public GCMIntentService() {
        super("GcmIntentService");
    }
    
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty() && messageType != null) { // has effect of unparcelling Bundle
            /*
             * Filter messages based on message type and ignore any message
             * types that are not handled here.
             */
            if ("send_error".equals(messageType)) {
                Log.d(logTag, "Send error: " + extras.toString());
            } 
            else if ("deleted_messages".equals(messageType)) {
                Log.d(logTag, "Deleted messages on server: " + extras.toString());
            } 
            else if ("gcm".equals(messageType)) {
                String type = intent.getStringExtra("type");
                if (type.equals("vdo")) {
                	try
                	{
                		String id = intent.getStringExtra("drop_off_id");
                		String status = intent.getStringExtra("msg_type");
                		
                		VehicleDataSource vData = new VehicleDataSource(this);
                		vData.open();
                		
                		Vehicle vehicle = vData.getVehicleByDropoffId(id);
                		
                		Intent broadcast = new Intent ("com.calnevex.dealerapp.BROADCAST");
                		broadcast.putExtras(intent.getExtras());
                		this.sendOrderedBroadcast(broadcast, null);
                		
                		vehicle.setVehicleDropoffStatus(status);
                		vData.setVehicleDropoffStatus(vehicle, vehicle.getVehicleDropoffStatus());
                		getSharedPreferences("UserData", MODE_PRIVATE).edit().putString("vdoStatus", status).commit();
                		
                		if (status.equalsIgnoreCase("closed")) {
                            String[] param = new String[] {id, String.valueOf(vehicle.getCustomerVehicleId())};
							DropOffApi.resetWidget(GCMIntentService.this, vehicle);
                            AppUtils.saveDropOffToDbAsync(param, this);
                		}
                		
                		//Increment Unread Messages
                		int unreadMessages = UserPrefs.getUnreadVdoMessages(this);
                		UserPrefs.putInt2(this, "unread_vdo_messages", (unreadMessages+1));
                		
                		//Set Widget Vehicle
                		UserPrefs.setChosenVehicle(this, vehicle.getName());
                		
                		//Set Status on Widget
                		AppWidgetManager widgetManager = AppWidgetManager.getInstance(this);
                		RemoteViews view = new RemoteViews(getPackageName(), R.layout.pro_widget);
                		ComponentName componentName = new ComponentName(this, MyWidgetProvider.class);
                		
                		Log.d("VDO", "From GCMIntent :" + status);
                		
                		view.setTextViewText(R.id.proWidgetBlank, "");
                		view.setTextViewText(R.id.proWidgetStatus, "Vehicle Status");
                		
                		if (status.equalsIgnoreCase("confirming"))
                		{
                			view.setTextViewText(R.id.proWidgetText, "Confirming");
                			view.setImageViewResource(R.id.proWidgetBackground, R.drawable.chat_item_gray);
                		}
                		else if (status.equalsIgnoreCase("confirmed"))
                		{
                			view.setTextViewText(R.id.proWidgetText, "Pending Drop Off");
                			view.setImageViewResource(R.id.proWidgetBackground, R.drawable.chat_item_blue);
                		}
                		else if (status.equalsIgnoreCase("dropped_off"))
                		{
                			view.setTextViewText(R.id.proWidgetText, getString(R.string.ready_to_chat));
                			view.setImageViewResource(R.id.proWidgetBackground, R.drawable.chat_item_blue);
                		}
                		else if (status.equalsIgnoreCase("in_progress"))
                		{
                			view.setTextViewText(R.id.proWidgetText, "In Progress");
                			view.setImageViewResource(R.id.proWidgetBackground, R.drawable.chat_item_yellow);
                		}
                		else if (status.equalsIgnoreCase("ready_for_pickup"))
                		{
                			view.setTextViewText(R.id.proWidgetText, "Ready for Pickup");
                			view.setImageViewResource(R.id.proWidgetBackground, R.drawable.chat_item_green);
                		}
                		else
                		{
                			view.setTextViewText(R.id.proWidgetBlank, "Schedule Service");
                			view.setTextViewText(R.id.proWidgetStatus, "");
                			view.setTextViewText(R.id.proWidgetText, "");
                			view.setImageViewResource(R.id.proWidgetBackground, 0);
                		}
                		
                		widgetManager.updateAppWidget(componentName, view);
                	}
                	catch (Exception e)
                	{
                		e.printStackTrace();
                	}
                } else {
                	new PushXmlTask(this, this, intent).execute();
                }
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    @SuppressWarnings("deprecation")
    final NotificationCompat.Builder buildNotification(Intent intent, String imageUrl) {
        NotificationCompat.Builder mBuilder;
        
        String msg = intent.getStringExtra("message");
        Bitmap image;
        try {
            image = BitmapFactory.decodeStream(new URL(imageUrl).openConnection().getInputStream());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            image = null;
        } catch (IOException e) {
            e.printStackTrace();
            image = null;
        }
        if (image != null) {
            mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.notification)
                .setTicker(msg)
                .setContentTitle(msg)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigPictureStyle()
                .bigPicture(image));
        } else {
            // Without an image, fall back to a plain text notification
            mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.notification)
                .setTicker(msg)
                .setContentTitle(getApplication().getString(R.string.app_name))
                .setContentText(msg)
                .setAutoCancel(true);
        }
        
        mBuilder.setContentIntent(createContentIntent());
        
        return mBuilder;
    }

	private PendingIntent createContentIntent() {
		Intent mIntent = new Intent(this, ActionBarTabs.class);
		//Open up the DropOff tab
		mIntent.putExtra("tab", 2);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return PendingIntent.getActivity(this, 0, mIntent, 0);
	}
}
