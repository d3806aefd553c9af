/*
 * Loads a drop-off's service order from the server and fills the drop-off screen with it.
 * onPreExecute installs an empty ServiceOrder, and doInBackground replaces it with the fetched
 * one. On the UI thread, onPostExecute writes customer, vehicle, notes and advisor into the views,
 * fills items, chat and status, and fades out the loading view. If the order is not found, an
 * error dialog is shown unless the activity is in silent mode.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.data.api.DropOffApi;
import com.calnevex.dealerapp.pro.logic.models.ServiceOrder;
import com.calnevex.dealerapp.pro.logic.util.ConnectivityChecker;
import com.calnevex.dealerapp.pro.logic.util.ErrorDialogListener;

final class FetchDataTask extends AsyncTask {
    Context context;
    final VehicleDropOffActivity activity;
    
    FetchDataTask(final VehicleDropOffActivity activity) { this.activity = activity; }

    @Override
    protected final void onPreExecute() {
        this.context = this.activity.appContext;
        // Replaces any previous order with an empty one before the fetch begins.
        this.activity.serviceOrder = new ServiceOrder();
    }

    @Override
    protected final Object doInBackground(final Object... params) {
        Thread.currentThread().setName("VehicleDropOffActivity - fetchData (AsyncTask)");
        this.activity.serviceOrder = DropOffApi.fetchDropOff(this.context, this.activity.dropOffId, this.activity.vehicle, this.activity.silent);
        return true;
    }

    @Override
    protected final void onPostExecute(final Object success) {
        // doInBackground always returns true, so this branch is always taken.
        if ((Boolean)success){
            if (this.activity.serviceOrder.isFound()) {
                this.activity.serviceOrder.setCustomerName(VehicleDropOffActivity.formatCustomerName(this.activity.serviceOrder.getCustomerName()));
                this.activity.customerNameView.setText(this.activity.serviceOrder.getCustomerName());

                // A null or empty vehicle name falls back to the service type; a blank name, for
                // example, shows the service type text instead.
                if ((this.activity.serviceOrder.getVehicleName() == null)||(this.activity.serviceOrder.getVehicleName().equalsIgnoreCase(""))) this.activity.serviceOrder.setVehicleName(this.activity.serviceOrder.getServiceType());

                this.activity.vehicleNameView.setText(this.activity.serviceOrder.getVehicleName());
                this.activity.notesView.setText(this.activity.serviceOrder.getNotes());
                this.activity.advisorView.setText(this.activity.serviceOrder.getAdvisorName());
                activity.populateServiceItems();
                activity.populateChat();
                activity.populateStatus();

                // The fade runs only the first time; once the loading view is GONE, later
                // refreshes skip it.
                if (this.activity.loadingView.getVisibility() != View.GONE) {
                    Animation fadeOut = AnimationUtils.loadAnimation(this.activity, R.anim.fade_out_anim);
                    this.activity.loadingView.startAnimation(fadeOut);
                    this.activity.loadingView.setVisibility(View.GONE);
                }
            } else {
                if (!this.activity.silent) {
                    ConnectivityChecker.errorListener = (ErrorDialogListener) this.activity.appContext;
                    ConnectivityChecker.showError(this.activity.appContext,"There was an issue finding this appointment on the server.");                
                }
            }

            // Unread drop-off messages are cleared after every completed fetch, found or not.
            UserPrefs.clearUnreadVdoMessages(this.activity.appContext);
        }
    }
}
