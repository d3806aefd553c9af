/*
 * Sends a message off the UI thread: shows the progress view, validates and sends in the
 * background, then hides the view and either closes the activity or shows a failure toast, logging
 * an analytics event for both outcomes.
 */
package com.calnevex.dealerapp.pro.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

/**
 * Sends the message in the background
 */
final class SendMessageTask extends AsyncTask {

    /** The main activity which we are calling the task from */
    final MailActivity activity;

    /** Successful or not */
    boolean sent;

    /**
     * Each task holds one activity whose views, context and send logic all three phases use.
     */
    SendMessageTask(MailActivity activity) {
        super();
        this.activity = activity;
    }

    // Show the progress indicator
    @Override
    protected final void onPreExecute() {
        activity.progressView.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        Thread.currentThread().setName("MailActivity - SendMessage (AsyncTask)");

        // Send the request
        if (activity.validateFields()) {
            // Failed validation is reported the same way as a failed send.
            sent = activity.sendRequest();
        } else {
            sent = false;
        }

        // The outcome travels in the sent field, not in the return value.
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        activity.progressView.setVisibility(View.GONE);
        super.onPostExecute((Void) result);
        if (sent) {
            // On success activity.context is cast to Activity so it can be finished.
            AnalyticsTracker.trackEvent(activity.context, activity.screenName, "action_result", "send_succeeded");
            ((Activity) activity.context).finish();
        } else {
            AnalyticsTracker.trackEvent(activity.context, activity.screenName, "action_result", "send_failed");
            Toast.makeText(activity.getApplicationContext(), "Sorry! Sending of message failed. Try again later.",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
