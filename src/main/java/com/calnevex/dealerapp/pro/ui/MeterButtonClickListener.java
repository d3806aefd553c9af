/*
 * Click listener for the parking meter button: it logs the tap, then opens an hours picker whose
 * chosen time goes to a MeterTimeSetListener bound to the same parking activity.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;

import com.calnevex.dealerapp.pro.logic.HoursPickerDialog;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

/**
 * Asks for the time left on the parking meter
 */
final class MeterButtonClickListener implements View.OnClickListener {

    final ParkingAssistantActivity activity;

    MeterButtonClickListener(ParkingAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The screen name is fixed here rather than taken from the activity.
        AnalyticsTracker.trackEvent(activity.context, "parking_assistant", "button_press", "meter_time");
        // A new dialog and listener are built on every tap.
        new HoursPickerDialog(activity, new MeterTimeSetListener(activity)).show();
    }
}
