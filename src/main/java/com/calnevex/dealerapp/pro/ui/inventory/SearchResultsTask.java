/*
 * Runs once the vehicle count is known. It opens the inventory list with the built search query
 * and the count, logs the selected options, hides progress and finishes the activity's previous
 * activity.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.content.Context;
import android.content.Intent;

import com.calnevex.dealerapp.pro.logic.api.VehicleCountTask;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

final class SearchResultsTask extends VehicleCountTask
{
	Context context;
	final InventorySearchActivity activity;

	SearchResultsTask(InventorySearchActivity activity) 
	{
		this.activity = activity;
		this.context = activity.context;
	}

	@Override
	protected final void onPostExecute(final Integer numOfVehicles)
	{
		// Unboxing means a null count would throw NullPointerException here.
		int vehicles = numOfVehicles;
		Intent i = new Intent(this.context, InventoryListViewActivity.class);
		i.putExtra("appendString", activity.searchData.buildQuery(true));
		i.putExtra("newOrUsed", "all");
		i.putExtra("isSearch", true);
		i.putExtra("numOfVehicles", vehicles);
		activity.startActivity(i);
		
		AnalyticsTracker.trackEvent(activity.context,
					 "inventory_search_options",
					 "action_result",
					 "options_selected/"
					 + activity.searchData.buildQuery(true).replace("&", "/"));
		
		super.onPostExecute(numOfVehicles);
		activity.showProgress(false);
		
		// previousActivity must be set before this task runs.
		activity.previousActivity.finish();
	}
}
