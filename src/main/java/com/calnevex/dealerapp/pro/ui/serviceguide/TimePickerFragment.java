/*
 * Clock picker for the specific date-and-time option. It opens on the current time in the device's
 * 12- or 24-hour style and writes the picked hour, minute and formatted time into
 * ScheduleServiceGuideStep3's static fields.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TimePicker;

import java.util.Calendar;

public final class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        return new TimePickerDialog(getActivity(), this, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), DateFormat.is24HourFormat(getActivity()));
    }

    public final void onTimeSet(TimePicker view, int hour, int min) {
        ScheduleServiceGuideStep3.selectedHour = hour;
        ScheduleServiceGuideStep3.selectedMinute = min;
        ScheduleServiceGuideStep3.timeLayout.setVisibility(View.VISIBLE);
        ScheduleServiceGuideStep3.timeText.setText(ScheduleServiceGuideStep3.formatTime(ScheduleServiceGuideStep3.selectedHour, ScheduleServiceGuideStep3.selectedMinute));
        // ContinueToSummaryListener sends selectedDateTime as the "time" extra; timeText only
        // shows the same string.
        ScheduleServiceGuideStep3.selectedDateTime = ScheduleServiceGuideStep3.formatTime(ScheduleServiceGuideStep3.selectedHour, ScheduleServiceGuideStep3.selectedMinute);
    }
}
