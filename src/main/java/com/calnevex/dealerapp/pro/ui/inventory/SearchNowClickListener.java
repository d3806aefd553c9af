/*
 * Handles the inventory search "search now" button: it starts a new InventorySearchTask for the
 * activity and logs a search_now button_press event.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

final class SearchNowClickListener implements View.OnClickListener {
    final InventorySearchActivity activity;

    SearchNowClickListener(InventorySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        new InventorySearchTask(this.activity).execute(new Void[0]);
        AnalyticsTracker.trackEvent(this.activity.context, "inventory_search_options", "button_press", "search_now");
    }
}
