/*
 * Checks the step 3 date choice held in ScheduleServiceGuideStep3's static fields, logs it to
 * analytics and opens the summary screen. The summary receives those choices plus the extras that
 * step 3 itself received. The static fields are filled by DateOptionClickListener, the date and
 * time pickers and TimeFrameSelectListener, so they must be set before this click.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

final class ContinueToSummaryListener implements View.OnClickListener {
    final ScheduleServiceGuideStep3 step;

    ContinueToSummaryListener(ScheduleServiceGuideStep3 step) {
        this.step = step;
    }

    public final void onClick(View v) {
        // selectedDate is "" after a reset and one of the longer type names once a row is picked,
        // so a length of 2 or less means no choice has been made yet.
        if (ScheduleServiceGuideStep3.selectedDate.length() <= 2) {
            Toast.makeText(ScheduleServiceGuideStep3.context, R.string.selectionRequired, Toast.LENGTH_LONG).show();
            return;
        }
        AnalyticsTracker.trackEvent(ScheduleServiceGuideStep3.context, "schedule_service_guide", "action_result", "date_time_type_selected/date_time_type=" + ScheduleServiceGuideStep3.selectedDate + this.step.getIntent().getStringExtra("ganParams"));
        Intent step4 = new Intent(this.step, ScheduleServiceGuideSummary.class);
        Log.d("TEST", new StringBuilder("date is : ").append(ScheduleServiceGuideStep3.selectedTime).toString());
        // Keys and fields do not match by name: "date" takes selectedTime, which holds the
        // formatted date or the next-best label, and "time" takes selectedDateTime, the picked
        // clock time.
        step4.putExtra("date", ScheduleServiceGuideStep3.selectedTime);
        step4.putExtra("time", ScheduleServiceGuideStep3.selectedDateTime);
        step4.putExtra("dateTimeType", ScheduleServiceGuideStep3.selectedDate);
        step4.putExtra("timePeriod", ScheduleServiceGuideStep3.selectedDateText);
        step4.putStringArrayListExtra("chosenServiceItems", this.step.getIntent().getStringArrayListExtra("chosenServiceItems"));
        step4.putExtra("vehicleName", this.step.getIntent().getStringExtra("vehicleName"));
        step4.putExtra("vehicleDropOffId", this.step.getIntent().getStringExtra("vehicleDropOffId"));
        step4.putExtra("selectedTimeFrame", ScheduleServiceGuideStep3.selectedDateText);
        step4.putExtra("editMode", this.step.getIntent().getBooleanExtra("editMode", false));
        step4.putExtra("couponCode", this.step.getIntent().getStringExtra("couponCode"));
        this.step.startActivity(step4);
    }
}
