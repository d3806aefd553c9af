package com.calnevex.dealerapp;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import com.calnevex.dealerapp.pro.data.xml.PushMessageParser;
import com.calnevex.dealerapp.pro.logic.models.PushMessage;
import com.calnevex.dealerapp.pro.logic.util.ConnectivityChecker;
import com.calnevex.dealerapp.pro.ui.PushMessageDownloader;
import com.calnevex.dealerapp.pro.ui.PushXmlDownloadTask;

import java.util.ArrayList;

final class PushXmlTask extends AsyncTask<Void, Void, Boolean> {
    boolean fetched;
    ArrayList<PushMessage> messages;
    NotificationCompat.Builder builder;
    PushMessageDownloader loader;
    final GCMIntentService service;
    private Context context;
    Intent intent;

    public PushXmlTask(GCMIntentService service, Context context, Intent intent) {
		this.service = service;
		this.context = context;
		this.intent = intent;
	}

	/**
	 * This method will determine if there is an internet connection.  If there is, 
     * then it will download the push message xml.
	 */
    @Override
    protected final Boolean doInBackground(Void... arg0) {
        Thread.currentThread().setName("GCMIntentService - getPushXml (AsyncTask)");
        fetched = ConnectivityChecker.isConnected(context, false);
        if(fetched) {
            // the message is looked up once the file is downloaded again
            try {
                new PushXmlDownloadTask(loader).executeOnExecutor(THREAD_POOL_EXECUTOR).get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected final void onPreExecute() {
        loader = new PushMessageDownloader(context);
        super.onPreExecute();
    }
    
    @Override
    protected final void onPostExecute(Boolean result) {
        messages = PushMessageParser.loadPushMessages(context);
        String id = intent.getStringExtra("id");
        PushMessage message = null;
        if(messages != null)
        {
        for(PushMessage pushMessage : messages)
        {
        	if(pushMessage.pushMessageId.equals(id))
        	{
        		message = pushMessage;
        		break;
        	}
        }
        }
        
        if(message == null)
        {
        	message = new PushMessage();
        }

        builder = service.buildNotification(intent, message.displayImage);
        NotificationManager notificationManager = 
                (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1337, builder.build());
        
        super.onPostExecute(result);
    }
}
