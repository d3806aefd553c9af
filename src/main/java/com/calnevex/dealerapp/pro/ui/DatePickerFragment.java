/*
 * Shows a date picker for the mail screen and writes the chosen date into MailActivity's static
 * fields and its requested date-time text field. Opening the dialog clears that field and defaults
 * the picker to today. Picking a date fills the field as MM/dd/yyyy. For a "test_drive" message,
 * the first pick also opens a TimePickerFragment, which appends the time to the same field.
 */
package com.calnevex.dealerapp.pro.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Lets the user pick a date for the mail request.
 */
public final class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    /**
     * Host used to reach the fragment manager for the follow-up time picker; when no context is
     * passed in, onCreateDialog fills it from the attached activity.
     */
    Context context;

    public DatePickerFragment() {
        super();
    }

    public DatePickerFragment(Context ctx) {
        super();
        this.context = ctx;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        MailActivity.requestedDateTimeField.setText("");
        // Covers the no-argument constructor, which leaves context unset.
        if (context == null) context = getActivity();
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    /** On date set logic */
    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        MailActivity.selectedYear = year;
        MailActivity.selectedMonth = month;
        MailActivity.selectedDay = day;

        final Calendar calendar = Calendar.getInstance();
        // The picker's month is zero-based, as Calendar expects, so a month value of 2 formats as
        // "03".
        calendar.set(MailActivity.selectedYear, MailActivity.selectedMonth, MailActivity.selectedDay);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String dateFormatted = sdf.format(calendar.getTime());
        MailActivity.requestedDateTimeField.setText(dateFormatted);

        if (!MailActivity.datePickerHandled && MailActivity.typeOfMessage.equalsIgnoreCase("test_drive")) {
            DialogFragment newFragment = new TimePickerFragment(context);
            if (!MailActivity.datePickerHandled)
                newFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "timePicker");
        }

        // datePickerHandled stays true after the first pick, so later picks only rewrite the date
        // text and never reopen the time picker.
        MailActivity.datePickerHandled = true;
        MailActivity.dateSelected = true;
    }

}
