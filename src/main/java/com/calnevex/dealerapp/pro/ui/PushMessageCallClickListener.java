package com.calnevex.dealerapp.pro.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

/**
 * Button OnClickListener.
 * <p />
 * Opens the dialer with the phone number of the message.
 *
 */
final class PushMessageCallClickListener implements View.OnClickListener {

    /**
     * The activity.
     */
    final PushMessageDetailActivity activity;

    /**
     * Constructor.
     *
     * @param activity The activity.
     */
    PushMessageCallClickListener(PushMessageDetailActivity activity) {

        this.activity = activity;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View v) {

        // Analytics
        AnalyticsTracker.trackEvent(activity.context, "push_message_detail", "button_press", "dial_phone_number/messageId=" + activity.message.pushMessageId + "/subject=" + activity.message.subject + "/number=" + activity.message.phoneNumber);

        // Launch the dialer, as the tel: links of the body do
        Intent i = new Intent(Intent.ACTION_DIAL);
        i.setData(Uri.parse("tel:" + activity.message.phoneNumber));
        activity.startActivity(i);

    } // onClick()

} // PushMessageCallClickListener
