/*
 * Logs a select-location press with the summary screen's tracking screen and vehicle query, then
 * opens the preferred location selector from the summary's context.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.content.Intent;
import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.ui.PreferredLocationSelectorActivity;

final class SelectLocationClickListener implements View.OnClickListener {
    final ScheduleServiceGuideSummary summary;

    SelectLocationClickListener(ScheduleServiceGuideSummary summary) {
        this.summary = summary;
    }

    public final void onClick(View v) {
        // As in the other summary listeners, the label is the action name joined directly to
        // vehicleQuery.
        AnalyticsTracker.trackEvent(this.summary.context, this.summary.trackingScreen, "button_press", new StringBuilder("select_location").append(this.summary.vehicleQuery).toString());
        this.summary.context.startActivity(new Intent(this.summary.context, PreferredLocationSelectorActivity.class));
    }
}
