package com.calnevex.dealerapp.pro.ui;

import android.view.View;

import com.calnevex.dealerapp.pro.logic.LinkOpener;
import com.calnevex.dealerapp.pro.logic.models.PushMessage;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

/**
 * Button OnClickListener.
 * <p />
 * Opens the URL of the message.
 *
 */
final class PushMessageUrlClickListener implements View.OnClickListener {



    /**
     * The activity.
     */
    final PushMessageDetailActivity activity;

    /**
     * Supplies the link to open. The analytics label reads activity.message instead.
     */
    final PushMessage message;



    /**
     * Constructor.
     *
     * @param activity The activity.
     * @param message The push message.
     */
    PushMessageUrlClickListener(PushMessageDetailActivity activity, PushMessage message) {

        this.activity = activity;

        this.message = message;

    }



    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View v) {

        // Analytics
        AnalyticsTracker.trackEvent(activity.context, "push_message_detail", "button_press", "url/messageId=" + activity.message.pushMessageId + "/subject=" +activity.message.subject);

        // Open the URL
        LinkOpener.openLink(activity.context, message.link, "WebView Push Message Detail");

    } // onClick()



} // PushMessageUrlClickListener
