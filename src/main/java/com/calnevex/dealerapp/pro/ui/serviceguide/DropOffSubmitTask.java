/*
 * Sends the vehicle drop-off request in the background. On the UI thread it then stores the
 * returned drop-off id on the vehicle and in the local database before returning to the garage
 * tab. onPreExecute reads the context and the city first because doInBackground needs both.
 * doInBackground passes the summary screen's fields to DevCenterUtils.createDropOff and keeps the
 * ids parsed from the reply.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.database.VehicleDataSource;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.util.DevCenterUtils;
import com.calnevex.dealerapp.pro.logic.util.Dialogs;
import com.calnevex.dealerapp.pro.ui.ActionBarTabs;

import org.apache.http.HttpEntity;

final class DropOffSubmitTask extends AsyncTask {
    /**
     * City of the selected category, or empty when it was "0"; it is sent with the request.
     */
    String cachedValue;
    Context context;
    HttpEntity responseEntity;
    /**
     * Ids parsed from the reply; index 1 is used as the new drop-off id.
     */
    String[] responseIds;
    final ScheduleServiceGuideSummary summary;

    DropOffSubmitTask(ScheduleServiceGuideSummary summary) {
        this.summary = summary;
    }

    protected final Object doInBackground(Object[] objArr) {
        Thread.currentThread().setName("ScheduleServiceGuideSummary - newVehicleDropOff (AsyncTask)");
        String couponCode = this.summary.getIntent().getStringExtra("couponCode");
        this.responseEntity = DevCenterUtils.createDropOff(this.context, this.summary.vehicle, this.summary.dateTimeType, this.summary.date, this.summary.time, this.summary.timePeriod, this.summary.submitFlag, ScheduleServiceGuideSummary.notes, couponCode, this.summary.vehicleDropOffId, this.summary.serviceItems, this.cachedValue);
        this.responseIds = DevCenterUtils.parseResponseIds(this.responseEntity);
        return null;
    }

    protected final void onPostExecute(Object obj) {
        this.summary.sendingLayout.bringToFront();
        try {
            // A null responseIds, or one with fewer than two entries, throws at this index and
            // lands in the catch before any navigation or database write.
            Log.d("DropOffPost", this.responseIds[1]);
            Intent myGarage = new Intent(this.summary.context, ActionBarTabs.class);
            myGarage.putExtra("tab", "my_garage");
            myGarage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            VehicleDataSource dataSource = new VehicleDataSource(this.summary.context);
            dataSource.open();
            // The id is set on the in-memory vehicle and written through VehicleDataSource so that
            // both hold the same value.
            this.summary.vehicle.setCurrentDropoffId(Long.valueOf(this.responseIds[1]).longValue());
            dataSource.setCurrentDropoffId(this.summary.vehicle, String.valueOf(this.responseIds[1]));
            Log.d("VDO", "DropOffId at end of Step 4: " + this.summary.vehicle.getCurrentDropoffId());
            Log.d("VDO", "vehicleName at end of Step 4: " + this.summary.vehicle.getName());
            ScheduleServiceGuideSummary.resetSummaryState(this.summary);
            this.summary.startActivity(myGarage);
            this.summary.sendingLayout.setVisibility(View.GONE);
            this.summary.nextButton.setClickable(true);
        } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
            // On failure the overlay is hidden and the button re-enabled, so the user can try
            // again from the same screen.
            this.summary.sendingLayout.setVisibility(View.GONE);
            this.summary.nextButton.setClickable(true);
            Dialogs.showMessageDialog(this.summary.context, this.summary.getString(R.string.try_again_later_), this.summary.getString(R.string.we_can_t_set_up_your_vehicle_drop_off_at_this_time_));
        }
        super.onPostExecute(obj);
    }

    protected final void onPreExecute() {
        this.summary.sendingLayout.bringToFront();
        this.context = this.summary.context;
        // This runs on the UI thread before doInBackground, so the city is read once per
        // submission.
        this.cachedValue = DealerStore.getSelectedCategory(this.context).getCity();
        // "0" means nothing selected and is sent as empty
        if (this.cachedValue.equalsIgnoreCase("0")) {
            this.cachedValue = "";
        }
        super.onPreExecute();
    }
}
