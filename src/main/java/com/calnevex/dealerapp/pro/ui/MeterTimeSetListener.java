/*
 * Treats the time chosen in a picker as a duration, not a clock time. It stores the hours and
 * minutes on the parking activity, sets the meter length and expiry from them, and saves the
 * expiry.
 */
package com.calnevex.dealerapp.pro.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

import java.util.Calendar;

final class MeterTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final ParkingAssistantActivity activity;

    MeterTimeSetListener(ParkingAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        /**  Add analytics */
        AnalyticsTracker.trackEvent(activity.context, "parking_assistant", "action_result", "meter_time_set");
        // Save the chosen meter time
        activity.meterHours = hourOfDay;
        activity.meterMinutes = minute;
        // Duration in milliseconds; for example, 1 hour 30 minutes gives 3600000 + 1800000 =
        // 5400000.
        long intervalLimit = (long) (activity.meterHours * 3600000) + (activity.meterMinutes * 60000);
        activity.setMeterDuration(intervalLimit);
        // The expiry is counted from now, so the picker's hours and minutes are added to the
        // current time rather than used as a time of day.
        activity.meterExpiry =  Calendar.getInstance();
        activity.meterExpiry.add(Calendar.HOUR_OF_DAY, activity.meterHours);
        activity.meterExpiry.add(Calendar.MINUTE, activity.meterMinutes);
        // Save the preferences to disk
        activity.preferencesEditor.putLong("meterTime", activity.meterExpiry.getTimeInMillis());
        activity.preferencesEditor.commit();
        activity.persistPreferences();
    }
}
