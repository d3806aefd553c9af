/*
 * Handles the date-type rows in step 3. Each tap clears any earlier date, time and time-frame
 * choice, then records the type and opens the date picker when a date is needed.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.view.View;
import android.widget.AdapterView;

final class DateOptionClickListener implements AdapterView.OnItemClickListener {
    final ScheduleServiceGuideStep3 step;

    DateOptionClickListener(ScheduleServiceGuideStep3 step) {
        this.step = step;
    }

    public final void onItemClick(AdapterView<?> list, View view, int i, long id) {
        ScheduleServiceGuideStep3.dateSelectionOpen = false;
        ScheduleServiceGuideStep3.dateLayout.setVisibility(View.GONE);
        ScheduleServiceGuideStep3.timeLayout.setVisibility(View.GONE);
        ScheduleServiceGuideStep3.selectedDate = "";
        ScheduleServiceGuideStep3.selectedDateTime = "";
        ScheduleServiceGuideStep3.selectedDateText = null;
        ScheduleServiceGuideStep3.timePickerShown = false;
        // Row 0 needs no picker and uses nextBestLabel as the date sent on; a row past 2 leaves
        // selectedDate empty, so ContinueToSummaryListener blocks continuing.
        if (i == 0) {
            ScheduleServiceGuideStep3.selectedTime = this.step.nextBestLabel;
            ScheduleServiceGuideStep3.selectedDate = "next_best";
            ScheduleServiceGuideStep3.selectedDateTime = "";
        } else if (i == 1) {
            ScheduleServiceGuideStep3.showDatePickerDialog(this.step.findViewById(16908290));
            ScheduleServiceGuideStep3.selectedDate = "specific_date";
        } else if (i == 2) {
            ScheduleServiceGuideStep3.selectedDate = "specific_date_time";
            // Setting dateSelectionOpen makes DatePickerFragment go on to the clock picker; row 1
            // leaves it false, so that row gets the time-frame list instead.
            ScheduleServiceGuideStep3.dateSelectionOpen = true;
            ScheduleServiceGuideStep3.showDatePickerDialog(this.step.findViewById(16908290));
        }
    }
}
