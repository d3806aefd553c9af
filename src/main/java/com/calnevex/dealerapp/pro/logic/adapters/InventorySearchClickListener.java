/*
 * Runs when a push message's View Inventory button is tapped. If the dealer config gives an
 * inventory URL, that page is opened and no search is built. Otherwise the message's filters
 * become a query string stored on the adapter. That string is logged to analytics and passed to
 * InventoryCountTask, which reads the same adapter field when the count returns.
 */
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
         // The query is reset first because the adapter is shared and may still hold the query of
         // an earlier tap. Each filter then adds its own "&key=value" pair.
         this.adapter.searchQuery = "";
         if(this.message.locationIds != null && !this.message.locationIds.equalsIgnoreCase("")) {
            this.adapter.searchQuery += "&inventory_id=" + SearchHelper.translateList(this.adapter.context, this.message.locationIds);
         }

         // When VINs or stock numbers are present, they replace the new/used, make, model and year
         // filters entirely.
         if(this.message.vehicleVins != null && !this.message.vehicleVins.equalsIgnoreCase("") || this.message.vehicleStockNumbers != null && !this.message.vehicleStockNumbers.equalsIgnoreCase("")) {
            if(this.message.vehicleVins != null && !this.message.vehicleVins.equalsIgnoreCase("")) {
               this.adapter.searchQuery += "&vin=" + this.message.vehicleVins;
            }

            if(this.message.vehicleStockNumbers != null && !this.message.vehicleStockNumbers.equalsIgnoreCase("")) {
               this.adapter.searchQuery += "&stock=" + this.message.vehicleStockNumbers;
            }
         } else {
            if(this.message.vehicleNewUsed != null && !this.message.vehicleNewUsed.equalsIgnoreCase("")) {
               this.adapter.searchQuery += "&new_used=" + this.message.vehicleNewUsed;
            }

            if(this.message.vehicleMakes != null && !this.message.vehicleMakes.equalsIgnoreCase("")) {
               // A literal "&" inside a make or model is escaped so it is not read as a new
               // parameter, e.g. "A&B" becomes "A%26B".
               String make = this.message.vehicleMakes.replace("&", "%26");
               this.adapter.searchQuery += "&make=" + make;
            }

            if(this.message.vehicleModels != null && !this.message.vehicleModels.equalsIgnoreCase("")) {
               String model = this.message.vehicleModels.replace("&", "%26");
               this.adapter.searchQuery += "&model=" + model;
            }

            if(this.message.vehicleYears != null && !this.message.vehicleYears.equalsIgnoreCase("")) {
               this.adapter.searchQuery += "&year=" + this.message.vehicleYears;
            }
         }

         // Spaces are encoded after all pairs are joined, so make "Land Rover" ends up as
         // "&make=Land%20Rover".
         this.adapter.searchQuery = this.adapter.searchQuery.replace(" ", "%20");
         // The query is appended straight after the subject in the event label, with no separator.
         AnalyticsTracker.trackEvent(this.adapter.context, "push_messages_list", "button_press", "inventory/message_id=" + this.message.pushMessageId + "/subject=" + this.message.subject + this.adapter.searchQuery);
         new InventoryCountTask(this.adapter).execute(this.adapter.context, this.adapter.searchQuery);
      }
   }
}
