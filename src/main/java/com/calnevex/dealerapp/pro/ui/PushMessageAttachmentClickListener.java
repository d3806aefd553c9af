/*
 * Logs a "button_press" analytics event with the message id and subject, then opens the message's
 * attachment. An attachment whose URL contains ".png" anywhere, such as "a.png?size=2", opens in
 * ImageActivity. Anything else goes to LinkOpener.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Intent;
import android.view.View;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.LinkOpener;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

/**
 * Button OnClickListener.
 *
 */
final class PushMessageAttachmentClickListener implements View.OnClickListener {








    /**
     * The activity.
     */
    final PushMessageDetailActivity activity;



    /**
     * Constructor.
     *
     * @param activity The activity.
     */
    PushMessageAttachmentClickListener(PushMessageDetailActivity activity) {

        this.activity = activity;

    }



    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View v) {

        // Analytics
        AnalyticsTracker.trackEvent(activity.context, "push_message_detail", "button_press", "attachment/messageId=" + activity.message.pushMessageId + "/subject=" +activity.message.subject);

        // Check the attachment for a png file
        if(activity.message.attachmentUrl.contains(".png")) {

            // Show the image attachment
            Intent openImagePage = new Intent(activity, ImageActivity.class);
            // The stored attachment URL is a path joined to the appcenter base string, for example
            // the base plus "/files/a.png".
            openImagePage.putExtra("imageUrl", activity.getResources().getString(R.string.appcenter) + activity.message.attachmentUrl);
            activity.startActivityForResult(openImagePage, 0);;

            // Otherwise, open the attachment URL
        }else {

            // Non-PNG attachments open through LinkOpener under the "WebView Push Message
            // Attachment" label, with the same appcenter prefix.
            LinkOpener.openLink(activity.context, activity.getResources().getString(R.string.appcenter) + activity.message.attachmentUrl, "WebView Push Message Attachment");

        }

    } // onClick()



} // PushMessageAttachmentClickListener
