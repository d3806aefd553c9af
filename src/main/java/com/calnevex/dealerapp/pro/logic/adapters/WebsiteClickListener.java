/*
 * Logs the tap and opens a push message's link through LinkOpener, passing "WebView Push Message"
 * as a third argument.
 */
package com.calnevex.dealerapp.pro.logic.adapters;

import android.view.View;

import com.calnevex.dealerapp.pro.logic.LinkOpener;
import com.calnevex.dealerapp.pro.logic.models.PushMessage;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

final class WebsiteClickListener implements View.OnClickListener {
   final PushMessageAdapter adapter;
   final PushMessage message;

   WebsiteClickListener(PushMessageAdapter adapter, PushMessage message) {
      this.adapter = adapter;
      this.message = message;
   }

   @Override
   public final void onClick(View view) {
      // The analytics label records the message id and subject under a url prefix.
      AnalyticsTracker.trackEvent(this.adapter.context, "push_messages_list", "button_press", "url/message_id=" + this.message.pushMessageId + "/subject=" + this.message.subject);
      LinkOpener.openLink(this.adapter.context, this.message.link, "WebView Push Message");
   }
}
