/*
 * Opens the third step of the service-scheduling guide in edit mode for the current drop-off. It
 * passes the drop-off id, the names of its chosen service lines and the vehicle name, and logs an
 * analytics button press.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Intent;
import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep3;

final class EditAppointmentClickListener implements View.OnClickListener {
    final VehicleDropOffActivity activity;    
    
    EditAppointmentClickListener(final VehicleDropOffActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, ScheduleServiceGuideStep3.class);
        intent.putExtra("vehicleDropOffId", this.activity.dropOffId);
        // Reads serviceOrder, which FetchDataTask replaces with the fetched order, so the
        // preselected items reflect the last fetch.
        intent.putStringArrayListExtra("chosenServiceItems", this.activity.serviceOrder.getServiceLineNames());
        intent.putExtra("vehicleName", this.activity.vehicleName);
        intent.putExtra("editMode", true);
        AnalyticsTracker.trackEvent(this.activity.appContext, "my_garage_virtual_service_manager", "button_press", "edit_appointment" + this.activity.analyticsSuffix);
        this.activity.startActivity(intent);
    }
}
