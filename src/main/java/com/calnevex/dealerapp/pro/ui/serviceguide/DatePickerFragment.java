/*
 * Handles date selection for step 3. The date picker writes the chosen day into
 * ScheduleServiceGuideStep3's static fields and date display, then opens either the clock picker
 * or the time-frame list, depending on flags that DateOptionClickListener set.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        // The dialog opens on today's date from the device calendar.
        return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    public final void onDateSet(DatePicker view, int year, int month, int day) {
        ScheduleServiceGuideStep3.selectedYear = year;
        ScheduleServiceGuideStep3.selectedMonth = month;
        ScheduleServiceGuideStep3.selectedDay = day;
        Calendar c = Calendar.getInstance();
        c.set(ScheduleServiceGuideStep3.selectedYear, ScheduleServiceGuideStep3.selectedMonth, ScheduleServiceGuideStep3.selectedDay);
        // The picker's month is zero-based like Calendar's, so the "MM" pattern prints the month
        // the user actually picked.
        String dateString = new SimpleDateFormat("MM/dd/yyyy").format(c.getTime());
        ScheduleServiceGuideStep3.dateLayout.setVisibility(View.VISIBLE);
        ScheduleServiceGuideStep3.dateText.setText(dateString);
        ScheduleServiceGuideStep3.selectedTime = "";
        ScheduleServiceGuideStep3.selectedTime = dateString;
        if (ScheduleServiceGuideStep3.dateSelectionOpen) {
            ScheduleServiceGuideStep3.showTimePickerDialog(view);
            return;
        }
        // timePickerShown keeps the time-frame list from opening a second time;
        // DateOptionClickListener clears it on each new date-type choice.
        if (!ScheduleServiceGuideStep3.timePickerShown) {
            TimeFrameDialogFragment fragment = new TimeFrameDialogFragment();
            fragment.setArguments(new Bundle());
            fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
            fragment.show(getActivity().getSupportFragmentManager(), "Test");
        }
        ScheduleServiceGuideStep3.timePickerShown = true;
    }
}
