/*
 * Runs when Schedule Service Now is tapped on a push message. If the user is at a preferred
 * location or the app uses the default one, it selects the first service department. It then opens
 * that department's online form in a browser or, if there is none, starts the in-app service guide
 * with the message's coupon code. Otherwise it shows the location dialog.
 */
package com.calnevex.dealerapp.pro.logic.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calnevex.dealerapp.pro.data.xml.AppConfig;
import com.calnevex.dealerapp.pro.data.xml.DepartmentManager;
import com.calnevex.dealerapp.pro.logic.models.Department;
import com.calnevex.dealerapp.pro.logic.models.PushMessage;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.LocationDialog;
import com.calnevex.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;

import java.util.List;

final class ScheduleServiceClickListener implements View.OnClickListener {
   final PushMessageAdapter adapter;
   final PushMessage message;

   ScheduleServiceClickListener(PushMessageAdapter adapter, PushMessage message) {
      this.adapter = adapter;
      this.message = message;
   }

   @Override
   public final void onClick(View view) {
      AnalyticsTracker.trackEvent(adapter.context, "push_messages_list", "button_press", "schedule_service/message_id=" + this.message.pushMessageId + "/subject=" + this.message.subject);
      LocationDialog locationDialog = new LocationDialog(adapter.context);
      if(locationDialog.isAtPreferredLocation() || AppConfig.isDefaultLocation(adapter.context)) {
         List departments = DepartmentManager.loadDepartments(adapter.context);

         // Only the first department of type "service" is saved. If there is none, the previously
         // selected index stays, and its department is used below.
         for(int i = 0; departments.size() > i; i++) {
            if(((Department)departments.get(i)).type.equals("service")) {
               DepartmentManager.saveSelectedIndex(adapter.context, i);
               break;
            }
         }

         String scheduleUrl = DepartmentManager.loadSelectedDepartment(adapter.context).onlineFormUrl;
         // A URL must be longer than one character to be opened; an empty or one-character value
         // falls through to the guide.
         if(scheduleUrl != null && scheduleUrl.length() > 1) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(scheduleUrl));
            adapter.context.startActivity(intent);
            return;
         }
         Intent intent = new Intent(adapter.context, ScheduleServiceGuideStep1.class);
         intent.putExtra("couponCode", this.message.couponCode);
         adapter.context.startActivity(intent);
         return;
      }
      locationDialog.showDialog(true);
   }
}
