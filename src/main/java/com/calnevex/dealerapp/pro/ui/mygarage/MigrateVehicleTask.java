/*
 * Asks the add/edit view's validator, in the background, for a migration intent for the current
 * vehicle. A non-null intent makes onPostExecute show the update alert with the two-part notice.
 * The view's progress bar is shown before the work and hidden afterwards whatever the result.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.calnevex.dealerapp.R;

final class MigrateVehicleTask extends AsyncTask {
    Intent migrationIntent;
    final VehicleAddEditView addEditView;

    MigrateVehicleTask(VehicleAddEditView vehicleAddEditView) {
    	addEditView = vehicleAddEditView;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Thread.currentThread().setName("VehicleAddEditView - migrateVehicle (AsyncTask)");
        // The vehicle is read straight from the view on the worker thread; nothing is copied in
        // onPreExecute.
        migrationIntent = addEditView.validator.buildIntent(addEditView.vehicle, "VehicleAddEditView");
        return migrationIntent != null ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Boolean needsMigration = (Boolean)obj;
        if(needsMigration) {
            String s = addEditView.getString(R.string.we_need_you_to_update_some_of_your_vehicle_information_) + " \n\n" + addEditView.getString(R.string.notice_you_will_not_be_able_to_create_service_appointments_with_this_vehicle_until_you_perform_this_update_);
            // The intent built in the background and the progress bar are passed to the alert,
            // which decides what happens next.
            addEditView.validator.showUpdateAlert(s, migrationIntent, addEditView.progressBar);
        }
        addEditView.progressBar.setVisibility(View.GONE);
        super.onPostExecute(needsMigration);
    }

    @Override
    protected final void onPreExecute() {
    	addEditView.progressBar.setVisibility(View.VISIBLE);
    }
}
