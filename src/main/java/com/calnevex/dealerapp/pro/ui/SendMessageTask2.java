/*
 * Background sender for one chat message on a drop-off. On success the message is added to the
 * chat as outgoing, the shared attempt counter is reset and the chat is refreshed. On failure the
 * task starts a fresh copy of itself until the counter passes five, then shows a toast.
 */
package com.calnevex.dealerapp.pro.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.calnevex.dealerapp.pro.data.api.DropOffApi;
import com.calnevex.dealerapp.pro.logic.models.ChatItem;
import com.calnevex.dealerapp.pro.logic.models.ChatItemType;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

final class SendMessageTask2 extends AsyncTask {
    String message;
    boolean sent;
    final VehicleDropOffActivity activity;
    
    SendMessageTask2(final VehicleDropOffActivity activity) { this.activity = activity; }

    @Override
    protected final Object doInBackground(final Object[] messages) {
        Thread.currentThread().setName("VehicleDropOffActivity - sendMessage (AsyncTask)");
        // Only the first string is kept for display and retries, though the whole array is sent.
        this.message = ((String[]) messages)[0];
        this.sent = DropOffApi.sendChatMessage(this.activity.appContext, (String[])messages, this.activity.dropOffId);
        Log.d("TEST","message being sent success is "+ this.sent);
        return this.sent;
    }

    @Override
    protected final void onPostExecute(final Object success) {
    	if (success instanceof Boolean) {
    		if (this.sent) {
	    		final ChatItem chatItem = new ChatItem(this.message, ChatItemType.OUT_MESSAGE);
	            this.activity.chatAdapter.addItem(chatItem);
	            this.activity.chatAdapter.notifyDataSetChanged();
	            // sendAttempts lives on the activity, so retries across separate task instances
	            // share one count.
	            this.activity.sendAttempts = 0;
	            this.activity.refreshChat();
	            AnalyticsTracker.trackEvent(this.activity.appContext, "my_garage_virtual_service_manager", "button_press", "send_message" + this.activity.analyticsSuffix);
    		} else {
    			this.activity.sendAttempts++;
    			// The counter is incremented before the check, so after the first failure up to
    			// five retries run, six attempts in total.
    			if (this.activity.sendAttempts <= 5) {
    				new SendMessageTask2(this.activity).execute(new String[]{this.message});
    			} else {
    				Toast.makeText(this.activity.appContext, "Could not send message. Please check network connectivity and try again", Toast.LENGTH_LONG).show();
    			}
    		}
    	}
    }
}
