/*
 * Receives the vehicle count for a push-message inventory search. It either tells the user that
 * nothing matches or opens the inventory list with the search the adapter holds.
 */
package com.calnevex.dealerapp.pro.logic.adapters;

import android.content.Intent;

import com.calnevex.dealerapp.pro.logic.api.VehicleCountTask;
import com.calnevex.dealerapp.pro.logic.util.Dialogs;
import com.calnevex.dealerapp.pro.logic.util.SearchHelper;
import com.calnevex.dealerapp.pro.ui.inventory.InventoryListViewActivity;

final class InventoryCountTask extends VehicleCountTask {
   final PushMessageAdapter adapter;

   InventoryCountTask(PushMessageAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   protected final void onPostExecute(Integer result) {
      Integer count = (Integer)result;
      if(count.intValue() == 0) {
         Dialogs.showMessageDialog(this.adapter.context, "Not Available", "The vehicle(s) you are looking for are no longer available. Please contact us for similar inbound vehicles and specials.");
      } else {
         Intent intent = new Intent(this.adapter.context, InventoryListViewActivity.class);
         // searchQuery is the shared adapter field that InventorySearchClickListener filled in
         // just before starting this task, so the list opens with that exact query and count.
         intent.putExtra("appendString", this.adapter.searchQuery);
         intent.putExtra("newOrUsed", "all");
         intent.putExtra("isSearch", true);
         intent.putExtra("numOfVehicles", count);
         this.adapter.context.startActivity(intent);
      }

      super.onPostExecute(count);
   }
}
