package com.calnevex.dealerapp.pro.logic;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TimePicker;

/**
 * A time picker dialog subclass which updates its title bar as the user changes the
 * value in the TimePicker to match the selected time.
 */
public final class HoursPickerDialog extends TimePickerDialog {

    public HoursPickerDialog(Context context, OnTimeSetListener callBack) {
        // Starts at 00:00 in 24-hour mode.
        super(context, callBack, 0, 0, true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // The title tracks the picker without zero padding, e.g. 9:05 shows "9h 5m".
        setTitle(hourOfDay + "h" + " " + minute + "m");
    }
}
