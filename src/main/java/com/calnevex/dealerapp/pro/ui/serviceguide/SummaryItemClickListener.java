/*
 * Maps taps on the summary list to three actions: toggling the loaner opt-in, opening the service
 * advisor screen or opening notes. Which row means what depends on requestType and
 * hasAdvisorChoice, because the loaner row exists only when requestType is not "none".
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.ui.Notes;

final class SummaryItemClickListener implements AdapterView.OnItemClickListener {
    final ScheduleServiceGuideSummary summary;

    SummaryItemClickListener(ScheduleServiceGuideSummary summary) {
        this.summary = summary;
    }

    public final void onItemClick(AdapterView<?> list, View view, int position, long id) {
        // The toggle is looked up on the whole list on each tap, not on the tapped row.
        this.summary.optInToggle = (CompoundButton) list.findViewById(R.id.ScheduleServiceItemToggle);
        Intent notesActivity;
        if (position == 0 && (!this.summary.requestType.equalsIgnoreCase("none"))) {
            AnalyticsTracker.trackEvent(this.summary.context, this.summary.trackingScreen, "button_press", new StringBuilder("loaner").append(this.summary.vehicleQuery).toString());
            // Each tap flips the toggle and stores the new state as the string "true" or "false"
            // in submitFlag, which DropOffSubmitTask sends with the drop-off.
            if (!this.summary.optInToggle.isChecked()) {
                this.summary.optInToggle.setChecked(true);
                this.summary.submitFlag = "true";
                return;
            }
            this.summary.optInToggle.setChecked(false);
            this.summary.submitFlag = "false";
        } else if ((this.summary.hasAdvisorChoice && position == 1 && !this.summary.requestType.equalsIgnoreCase("none")) || (this.summary.hasAdvisorChoice && this.summary.requestType.equalsIgnoreCase("none") && position == 0)) {
            AnalyticsTracker.trackEvent(this.summary.context, this.summary.trackingScreen, "button_press", new StringBuilder("service_advisor").append(this.summary.vehicleQuery).toString());
            notesActivity = new Intent(this.summary, ScheduleServiceGuideServiceAdvisor.class);
            this.summary.startActivity(notesActivity);
        } else {
            AnalyticsTracker.trackEvent(this.summary.context, this.summary.trackingScreen, "button_press", new StringBuilder("notes").append(this.summary.vehicleQuery).toString());
            notesActivity = new Intent(this.summary, Notes.class);
            this.summary.startActivity(notesActivity);
        }
    }
}
