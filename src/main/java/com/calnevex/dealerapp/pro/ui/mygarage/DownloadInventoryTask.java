/*
 * Looks up a VIN in the inventory feed off the main thread and, on a hit, opens the inventory
 * pager. onPreExecute shows the progress bar and makes a fresh list. doInBackground fills that
 * list from the first URL through DataListHolder. onPostExecute gives the list to the activity,
 * hides the bar, and then either opens the pager at position 0 or shows a not-found dialog.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.DataListHolder;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.Dialogs;
import com.calnevex.dealerapp.pro.ui.inventory.InventoryFragmentStatePager;

import java.util.ArrayList;

final class DownloadInventoryTask extends AsyncTask {
    /**
     * Used by the three callbacks in a fixed order: created on the UI thread in onPreExecute,
     * replaced in doInBackground, read back on the UI thread in onPostExecute.
     */
    ArrayList inventoryList;
    final VehicleInputVinActivity activity;

    DownloadInventoryTask(VehicleInputVinActivity vehicleinputvinactivity) {
    	activity = vehicleinputvinactivity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
    	String[] urls = (String[])params;
        Thread.currentThread().setName("VehicleInputVinActivity - DownloadInventoryData (AsyncTask)");
        // Only urls[0] is read, and whatever loadXmlList returns becomes the list that
        // onPostExecute sees.
        inventoryList = DataListHolder.instance.loadXmlList(urls[0], 1, inventoryList);
        // The flag is true on every run; onPostExecute decides by the list's contents, not by this
        // value.
        return Boolean.valueOf(true);
    }

    @Override
    protected final void onPostExecute(Object obj) {
    		activity.vehicles = inventoryList;
			activity.progressBar.setVisibility(View.GONE);
			// A null or empty list goes to the "couldn't find VIN" dialog. Any non-empty list, for
			// example 2 vehicles, opens the pager with numOfVehicles 2.
			if (activity.vehicles != null && activity.vehicles.size() > 0) {
			    AnalyticsTracker.trackEvent(activity.context, VehicleInputVinActivity.getAnalyticsScreen(activity), 
						"action_result", "vin_decode_succeeded");
			    Intent intent = new Intent(activity.context, InventoryFragmentStatePager.class);
			    intent.putExtra("numOfVehicles", activity.vehicles.size());
			    intent.putExtra("position", 0);
			    activity.startActivity(intent);
			} else {
					Dialogs.showMessageDialog(activity.context, activity.getString(R.string.couldn_t_find_vin), activity.getString(R.string.this_vin_could_not_be_found_in_the_database_please_confirm_vin_is_correctly_entered_));
			}

    }

    @Override
    protected final void onPreExecute() {
    	activity.progressBar.setVisibility(View.VISIBLE);
    	activity.progressBar.bringToFront();
    	inventoryList = new ArrayList();
		super.onPreExecute();
    }
}
