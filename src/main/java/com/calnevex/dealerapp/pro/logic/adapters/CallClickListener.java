/*
 * Handles a tap on a message's call control. It checks that the device has telephony, requests the
 * call permission when it is missing on API 23 and up, and otherwise passes a number to
 * PushMessageAdapter.promptCall.
 */
package com.calnevex.dealerapp.pro.logic.adapters;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.models.PushMessage;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;

final class CallClickListener implements View.OnClickListener {
   final PushMessageAdapter adapter;
   final PushMessage message;

   CallClickListener(PushMessageAdapter adapter, PushMessage message) {
      this.adapter = adapter;
      this.message = message;
   }

   @Override
   public final void onClick(View view) {
      if(AppUtils.hasSystemFeature2(adapter.context, "android.hardware.telephony")) {
         // checkSelfPermission returns 0 when the permission is granted. Below API 23 a missing
         // grant still falls through to the prompt. After a request, this tap places no call, and
         // the result goes to the activity under request code 3.
         if(ContextCompat.checkSelfPermission(adapter.context, "android.permission.CALL_PHONE") != 0 && Build.VERSION.SDK_INT >= 23) {
            String[] permissions = new String[]{"android.permission.CALL_PHONE"};
            ActivityCompat.requestPermissions((Activity)adapter.context, permissions, 3);
         } else {
            String number;
            // If the message's number is empty or null, the current dealer's phone number is used
            // instead.
            if(this.message.phoneNumber != null && this.message.phoneNumber.length() > 0) {
               number = this.message.phoneNumber;
            } else {
               number = DealerStore.getCurrent(adapter.context).phoneNumber;
            }

            PushMessageAdapter.promptCall(adapter, number, this.message);
         }
      } else {
         Toast.makeText(adapter.context, adapter.context.getString(R.string.noPhoneMessage), 1).show();
      }
   }
}
