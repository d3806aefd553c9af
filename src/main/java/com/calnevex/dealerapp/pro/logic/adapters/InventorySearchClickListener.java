package com.calnevex.dealerapp.pro.logic.adapters;

import android.view.View;

import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.LinkOpener;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.logic.models.PushMessage;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.SearchHelper;

final class InventorySearchClickListener implements View.OnClickListener {
   final PushMessageAdapter adapter;
   final PushMessage message;

   InventorySearchClickListener(PushMessageAdapter adapter, PushMessage message) {
      this.adapter = adapter;
      this.message = message;
   }

   @Override
   public final void onClick(View view) {
      AppConfig2 config = DealerStore.getCurrent(this.adapter.context);
      if(config.inventoryUrl != null && config.inventoryUrl.length() > 0) {
         LinkOpener.openLink(this.adapter.context, config.inventoryUrl);
      } else {
         this.adapter.searchQuery = "";
         if(this.message.inventoryId != null && !this.message.inventoryId.equalsIgnoreCase("")) {
            this.adapter.searchQuery += "&inventory_id=" + SearchHelper.translateList(this.adapter.context, this.message.inventoryId);
         }

         if(this.message.vin != null && !this.message.vin.equalsIgnoreCase("") || this.message.stock != null && !this.message.stock.equalsIgnoreCase("")) {
            if(this.message.vin != null && !this.message.vin.equalsIgnoreCase("")) {
               this.adapter.searchQuery += "&vin=" + this.message.vin;
            }

            if(this.message.stock != null && !this.message.stock.equalsIgnoreCase("")) {
               this.adapter.searchQuery += "&stock=" + this.message.stock;
            }
         } else {
            if(this.message.newUsed != null && !this.message.newUsed.equalsIgnoreCase("")) {
               this.adapter.searchQuery += "&new_used=" + this.message.newUsed;
            }

            if(this.message.make != null && !this.message.make.equalsIgnoreCase("")) {
               String make = this.message.make.replace("&", "%26");
               this.adapter.searchQuery += "&make=" + make;
            }

            if(this.message.model != null && !this.message.model.equalsIgnoreCase("")) {
               String model = this.message.model.replace("&", "%26");
               this.adapter.searchQuery += "&model=" + model;
            }

            if(this.message.year != null && !this.message.year.equalsIgnoreCase("")) {
               this.adapter.searchQuery += "&year=" + this.message.year;
            }
         }

         this.adapter.searchQuery = this.adapter.searchQuery.replace(" ", "%20");
         AnalyticsTracker.trackEvent(this.adapter.context, "push_messages_list", "button_press", "inventory/message_id=" + this.message.messageId + "/subject=" + this.message.subject + this.adapter.searchQuery);
         new InventoryCountTask(this.adapter).execute(this.adapter.context, this.adapter.searchQuery);
      }
   }
}
