/*
 * Logs a privacy-policy button press, tagged with the summary screen's tracking screen and vehicle
 * query, then opens the privacy policy screen.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.content.Intent;
import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.ui.PrivacyPolicyActivity;

final class PrivacyPolicyClickListener implements View.OnClickListener {
    final ScheduleServiceGuideSummary summary;

    PrivacyPolicyClickListener(ScheduleServiceGuideSummary summary) {
        this.summary = summary;
    }

    public final void onClick(View v) {
        // The event label is "view_privacy_policy" followed directly by vehicleQuery, with nothing
        // between them.
        AnalyticsTracker.trackEvent(this.summary.context, this.summary.trackingScreen, "button_press", new StringBuilder("view_privacy_policy").append(this.summary.vehicleQuery).toString());
        Intent privacyPolicyActivity = new Intent(this.summary.context, PrivacyPolicyActivity.class);
        this.summary.startActivity(privacyPolicyActivity);
    }
}
