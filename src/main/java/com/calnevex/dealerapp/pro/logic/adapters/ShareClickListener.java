/*
 * Shares a push message as plain text through the system chooser, using the message subject as the
 * share subject.
 */
package com.calnevex.dealerapp.pro.logic.adapters;

import android.content.Intent;
import android.view.View;

import com.calnevex.dealerapp.pro.logic.models.PushMessage;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

final class ShareClickListener implements View.OnClickListener {
   final PushMessageAdapter adapter;
   final PushMessage message;

   ShareClickListener(PushMessageAdapter adapter, PushMessage message) {
      this.adapter = adapter;
      this.message = message;
   }

   @Override
   public final void onClick(View view) {
      AnalyticsTracker.trackEvent(adapter.context, "push_messages_list", "button_press", "share/message_id=" + this.message.pushMessageId + "/subject=" + this.message.subject);
      Intent intent = new Intent("android.intent.action.SEND");
      intent.setType("text/plain");
      intent.putExtra("android.intent.extra.SUBJECT", this.message.subject);
      // The text is the body, then the link on its own line, then displayImage on a further line,
      // added only when the body or link gave some text. For example, body "Sale", an empty link
      // and image "x" yield "Sale\nx". With an empty body and link, the text stays empty.
      String text = "";
      if(this.message.body != null && !this.message.body.equalsIgnoreCase("")) {
         text = "" + this.message.body;
      }

      if(this.message.link != null && !this.message.link.equalsIgnoreCase("")) {
         if(text.length() > 0) {
            text = text + "\n";
         }

         text = text + this.message.link;
      }

      if(text.length() > 0) {
         text = text + "\n" + this.message.displayImage;
      }

      intent.putExtra("android.intent.extra.TEXT", text);
      this.adapter.context.startActivity(Intent.createChooser(intent, "Share with"));
   }
}
