package com.calnevex.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.calnevex.dealerapp.R;

/**
 * Migrate vehicle
 *
 * Asks the drop off manager for a migration intent and, if one is returned,
 * prompts the user to update the vehicle information.
 *
 */
final class MigrateVehicleTask2 extends AsyncTask<Object, Object, Object> {

    private final MyGarageDetailFragment detailView;
    /**
     * Written on the background thread and read in onPostExecute, where it is handed to the update
     * alert.
     */
    Intent intent;

    MigrateVehicleTask2(final MyGarageDetailFragment myGarageDetailFragment) {
        detailView = myGarageDetailFragment;
    }

    @Override
    protected final Object doInBackground(final Object[] args) {

        // Set name of thread
        Thread.currentThread().setName("MyGarageDetailView - migrateVehicle (AsyncTask)");

        Log.d("TEST", "vehicle sending to migrate: " + detailView.vehicle.getYear()
                + " " + detailView.vehicle.getMake());
        intent = detailView.vehicleMigration.buildIntent(
                detailView.vehicle, "VehicleDropOff");

        // Always a Boolean: true only when buildIntent returned an intent.
        return intent != null;
    }

    /**
     * This method is executed on the GUI thread after the migration check
     * completes.
     */
    @Override
    protected final void onPostExecute(final Object value) {

        // The cast relies on doInBackground always returning a Boolean.
        final Boolean registered = (Boolean) value;

        // If a migration intent was returned
        if (registered) {
            final String message = detailView.getString(R.string.we_need_you_to_update_some_of_your_vehicle_information_)
                    + " \n\n" + detailView.getString(R.string.notice_you_will_not_be_able_to_create_service_appointments_with_this_vehicle_until_you_perform_this_update_);
            detailView.vehicleMigration.showUpdateAlert(message, intent, detailView.migrationProgress);
        }

        // Runs whether or not an alert was shown, reversing the swap made in onPreExecute.
        detailView.migrationProgress.setVisibility(View.GONE);
        detailView.scheduleServiceLayout.setVisibility(View.VISIBLE);
        super.onPostExecute(value);
    }

    @Override
    protected final void onPreExecute() {
        // The schedule service layout stays hidden behind the progress view until the check
        // finishes.
        detailView.migrationProgress.setVisibility(View.VISIBLE);
        detailView.scheduleServiceLayout.setVisibility(View.GONE);
        super.onPreExecute();
    }
}
