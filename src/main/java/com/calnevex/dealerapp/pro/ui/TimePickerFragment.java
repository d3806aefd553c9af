package com.calnevex.dealerapp.pro.ui;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Lets the user pick a time for the mail request.
 */
public final class TimePickerFragment extends DialogFragment
        implements TimePickerDialog.OnTimeSetListener {

    Context context;

    public TimePickerFragment() {
        super();
    }

    public TimePickerFragment(Context ctx) {
        super();
        this.context = ctx;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The no-argument constructor leaves context null, for example on recreation, so the
        // hosting activity is used.
        if (context == null) {
            context = getActivity();
        }
        // Use the current time as the default values for the picker
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(context, this, hour, minute,
                DateFormat.is24HourFormat(context));
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Do something with the time chosen by the user
        MailActivity.selectedHour = hourOfDay;
        MailActivity.selectedMinute = minute;

        // The time is appended only once, after a space following the date text. Later picks
        // update selectedHour and selectedMinute but leave the field text as is.
        if (!MailActivity.timeSelected) {
            String newText = (String) MailActivity.requestedDateTimeField.getText() + " "
                    + MailActivity.formatTime(MailActivity.selectedHour, MailActivity.selectedMinute);
            MailActivity.requestedDateTimeField.setText(newText);
        }

        MailActivity.timeSelected = true;
    }
}
