/*
 * Decodes a VIN into vehicle records in the background and routes the VIN screen by how many
 * records come back. onPreExecute shows the progress bar, and downloadVehicle parses the first URL
 * into vehicleList. onPostExecute hides the bar and takes one of three branches. Exactly one match
 * is shown, or returned when the activity is migrating. No match shows the not-found view. Two or
 * more matches ask the user to pick a trim or style. Every branch except the migration return logs
 * an analytics result.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.os.AsyncTask;
import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.DevCenterUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

final class DownloadVehicleTask extends AsyncTask {
    /**
     * Stays null when parsing throws, and onPostExecute treats null the same as an empty result.
     */
    ArrayList vehicleList;
    final VehicleInputVinActivity activity;

    DownloadVehicleTask(VehicleInputVinActivity vehicleInputVinActivity) {
    	activity = vehicleInputVinActivity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return downloadVehicle((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Boolean bool = (Boolean) obj;
		activity.progressBar.setVisibility(View.GONE);
		// Example: size 1 shows or returns that single vehicle, null or size 0 gives
		// "vin_decode_failed", and size 3 leads to the trim/style choice.
		if (vehicleList != null && vehicleList.size() == 1) {
		    if (!activity.fromMigration) {
		        AnalyticsTracker.trackEvent(activity.context, VehicleInputVinActivity.getAnalyticsScreen(activity), 
		        		"action_result", "vin_decode_succeeded");
		        VehicleInputVinActivity.showSingleVehicle(activity, vehicleList);
		    } else {
		        VehicleInputVinActivity.returnSingleVehicle(activity, vehicleList);
		    }
		} else if (vehicleList == null || vehicleList.size() == 0) {
		    AnalyticsTracker.trackEvent(activity.context, VehicleInputVinActivity.getAnalyticsScreen(activity),
		    		"action_result", "vin_decode_failed");
		    VehicleInputVinActivity.showVinNotFound(activity);
		} else {
		    AnalyticsTracker.trackEvent(activity.context, VehicleInputVinActivity.getAnalyticsScreen(activity), 
		    		"action_result", "trim_style_selection_needed");
		    VehicleInputVinActivity.showTrimStyleChoice(activity, vehicleList);
		}
        super.onPostExecute(bool);
    }

    @Override
    protected final void onPreExecute() {
		super.onPreExecute();
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.progressBar.bringToFront();

    }

    /**
     * IO and XML errors are caught and printed, so a failed download finishes with vehicleList
     * still null instead of an exception. The returned flag is true in every case.
     */
    private Boolean downloadVehicle(String... urls) {
        Thread.currentThread().setName("VehicleInputVinActivity - DownloadVehicleData (AsyncTask)");
        try {
            vehicleList = DevCenterUtils.parseVehicles(urls[0]);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return Boolean.valueOf(true);
    }
}
