/*
 * Counts matching vehicles through VehicleCountTask, then opens InventoryListViewActivity with the
 * query and the count. onPreExecute makes the search button unclickable, and onPostExecute makes
 * it clickable again and hides the progress overlay shown by the listener that started the task.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.content.Intent;
import android.view.View;

import com.calnevex.dealerapp.pro.logic.api.VehicleCountTask;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

final class SearchTask extends VehicleCountTask {
    final InventoryFragment fragment;

    SearchTask(InventoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected final void onPostExecute(Integer result) {
        Integer count = (Integer) result;

        Intent invIntent = new Intent(fragment.context, InventoryListViewActivity.class);
        // The query is built again here rather than reused, so it reflects searchData as it stands
        // when the count comes back.
        invIntent.putExtra("appendString", fragment.searchData.buildQuery(true));
        invIntent.putExtra("newOrUsed", "all");
        invIntent.putExtra("isSearch", true);
        invIntent.putExtra("numOfVehicles", count);

        fragment.startActivity(invIntent);

        AnalyticsTracker.trackEvent(fragment.context, "inventory",
                "button_press", "main_search/with_options="
                + fragment.searchData.getShouldShowClear());

        fragment.searchButton.setClickable(true);
        fragment.progressLayout.setVisibility(View.GONE);
    }

    @Override
    protected final void onPreExecute() {
        fragment.searchButton.setClickable(false);
        super.onPreExecute();
    }
}
