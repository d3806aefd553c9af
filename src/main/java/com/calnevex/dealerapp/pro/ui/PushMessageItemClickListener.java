/*
 * Logs a "video/" analytics event for the current message. It then hands the URL at the tapped row
 * to whatever app handles ACTION_VIEW for it.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

/**
 * List item OnItemClickListener.
 * <p />
 * Opens the URL of the selected item.
 *
 */
final class PushMessageItemClickListener implements AdapterView.OnItemClickListener {



    /**
     * The activity.
     */
    final PushMessageDetailActivity activity;



    /**
     * Constructor.
     *
     * @param activity The activity.
     */
    PushMessageItemClickListener(PushMessageDetailActivity activity) {

        this.activity = activity;

    }



    /**
     * {@inheritDoc}
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Analytics
        AnalyticsTracker.trackEvent(activity.context, "push_message_detail", "button_press", "video/messageId=" + activity.message.pushMessageId + "/subject=" +activity.message.subject);

        // The row position indexes attachmentUrls directly, so that list must stay in the same
        // order as the adapter's rows. For example, tapping the third row opens
        // attachmentUrls.get(2).
        Uri uri = Uri.parse(activity.attachmentUrls.get(position));
        Intent videoIntent = new Intent(Intent.ACTION_VIEW, uri);

        activity.startActivity(videoIntent);

    } // onItemClick()



} // PushMessageItemClickListener
