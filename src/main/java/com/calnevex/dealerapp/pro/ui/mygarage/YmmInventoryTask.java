/*
 * Downloads and parses one level of the year, make, model and style list for VehicleYMMActivity,
 * picked by the activity's ymmLevel. parseItems runs on the worker thread; onPostExecute then
 * copies the activity's vehicleValues into displayItems, refreshes the adapter and sets a title
 * for the level.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.calnevex.dealerapp.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

final class YmmInventoryTask extends AsyncTask {
	final VehicleYMMActivity activity;
	
	YmmInventoryTask(VehicleYMMActivity activity){
		this.activity = activity;
	}
	protected final Object doInBackground(Object ... objects) {
		return downloadInventory();
	}
	protected final void onPostExecute(Object obj) {
		// The list is rebuilt even on failure, so a failed load shows whatever vehicleValues
		// already holds.
		Boolean success = (Boolean) obj;
		activity.displayItems.clear();
		for (String str : activity.vehicleValues){
			activity.displayItems.add(str);	
		}
		activity.listAdapter.notifyDataSetChanged();
		if (success){
			// Levels 0 to 3 map to year, make, model and style; isYmmNeeded picks a "please
			// confirm" resource over the plain word, and any other level leaves the title
			// unchanged.
			if (activity.ymmLevel == 0) {
				if(activity.isYmmNeeded)
				activity.actionBar.setTitle(R.string.please_confirm_vehicle_year);
			else activity.actionBar.setTitle("Year");
			}
			if (activity.ymmLevel == 1) {
				if(activity.isYmmNeeded)
				activity.actionBar.setTitle(R.string.please_confirm_vehicle_make);
				else activity.actionBar.setTitle("Make");
			}
			if (activity.ymmLevel == 2) {
				if(activity.isYmmNeeded)
				activity.actionBar.setTitle(R.string.please_confirm_vehicle_model);
				else activity.actionBar.setTitle("Model");
			}
			if (activity.ymmLevel == 3) {
				if(activity.isYmmNeeded)
				activity.actionBar.setTitle(R.string.please_confirm_vehicle_style);
				else activity.actionBar.setTitle("Style");
			}
			activity.progressLayout.setVisibility(View.GONE);
		} else {
			activity.progressLayout.setVisibility(View.GONE);
			Toast.makeText(activity, "Unable to load vehicle list", Toast.LENGTH_LONG).show();
		}
		super.onPostExecute(obj);
	}
	protected final void onPreExecute() {
		activity.progressLayout.setVisibility(View.VISIBLE);
		super.onPreExecute();
	}
	private Boolean downloadInventory(){
		Thread.currentThread().setName("VehicleYMMActivity - DownloadInventoryData (AsyncTask)");
		// Only IOException and XmlPullParserException become a false result; other exceptions are
		// not caught here.
		try {
			VehicleYMMActivity.parseItems(activity, VehicleYMMActivity.buildUrl(activity));
		} catch (IOException e) {e.printStackTrace();
			return false;
		} catch (XmlPullParserException e) {e.printStackTrace();
			return false;
		}
		return true;
	}
}
