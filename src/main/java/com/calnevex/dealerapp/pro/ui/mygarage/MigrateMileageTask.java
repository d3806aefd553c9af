/*
 * Checks in the background whether the mileage screen's vehicle needs migrating and shows an
 * update alert if it does. onPreExecute runs on the UI thread: it finds and shows the loading
 * layout and captures the activity's vehicle. doInBackground asks migrationHelper for a migration
 * intent. onPostExecute shows the alert only when an intent came back and hides the loading layout
 * either way.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.models.Vehicle;

final class MigrateMileageTask extends AsyncTask {
    RelativeLayout loadingLayout;
    Intent migrationIntent;
    Vehicle vehicle;
    final VehicleMileageActivity activity;

    MigrateMileageTask(VehicleMileageActivity vehicleMileageActivity) {
    	activity = vehicleMileageActivity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Thread.currentThread().setName("VehicleMileageActivity - migrateVehicle (AsyncTask)");
        migrationIntent = activity.migrationHelper.buildIntent(vehicle, "VehicleMileageActivity");
        // A null intent from buildIntent means no update is needed, which yields false and
        // suppresses the alert.
        return migrationIntent != null ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Boolean bool = (Boolean)obj;
        if(bool) {
            // The two notice strings are joined with a blank line between them into one alert
            // message.
            String s = activity.getString(R.string.we_need_you_to_update_some_of_your_vehicle_information_) + " \n\n" + activity.getString(R.string.notice_you_will_not_be_able_to_create_service_appointments_with_this_vehicle_until_you_perform_this_update_);
            activity.migrationHelper.showUpdateAlert(s, migrationIntent, loadingLayout);
        }
        // Hidden on both outcomes. The same layout is also handed to showUpdateAlert along with
        // the intent.
        loadingLayout.setVisibility(View.GONE);
        super.onPostExecute(bool);
    }

    @Override
    protected final void onPreExecute() {
        loadingLayout = (RelativeLayout)activity.findViewById(R.id.proMyGarageMileageLoadingLayout);
        loadingLayout.setVisibility(View.VISIBLE);
        vehicle = activity.vehicle;
    }
}
