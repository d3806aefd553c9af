/*
 * Leaves step 2 of the service guide once at least one service type is chosen. It logs the chosen
 * types and opens step 3, forwarding the vehicle name, coupon code and analytics parameters it
 * received.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

import java.util.Iterator;

final class ServiceTypeSubmitListener implements View.OnClickListener {
    final ScheduleServiceGuideStep2 step;

    ServiceTypeSubmitListener(ScheduleServiceGuideStep2 step) {
        this.step = step;
    }

    public final void onClick(View v) {
        // An empty selection shows a prompt and stays on step 2.
        if (this.step.serviceTypes.size() == 0) {
            Toast.makeText(this.step.context, this.step.getString(R.string.selectionRequired), 1).show();
            return;
        }
        Iterator iterator = this.step.serviceTypes.iterator();
        String selectedServices = "";
        while (iterator.hasNext()) {
            // Each type is followed by a comma, so ["oil", "tires"] gives "oil,tires," with a
            // trailing comma.
            selectedServices = new StringBuilder(String.valueOf(selectedServices)).append((String) iterator.next()).append(",").toString();
        }
        AnalyticsTracker.trackEvent(this.step.context, "schedule_service_guide", "action_result", "/service_types_selected/service_types=" + selectedServices + this.step.getIntent().getStringExtra("ganParams"));
        Intent step3 = new Intent(this.step, ScheduleServiceGuideStep3.class);
        step3.putExtra("vehicleName", this.step.getIntent().getStringExtra("vehicleName"));
        // serviceTypes becomes the chosenServiceItems list that step 3 forwards on to the summary.
        step3.putStringArrayListExtra("chosenServiceItems", this.step.serviceTypes);
        step3.putExtra("couponCode", this.step.getIntent().getStringExtra("couponCode"));
        step3.putExtra("ganParams", this.step.getIntent().getStringExtra("ganParams"));
        this.step.startActivity(step3);
    }
}
