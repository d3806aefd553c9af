/*
 * Handles confirming the reminder dialog by turning the spinner choice into a reminder time on the
 * parking activity and saving it.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.DialogInterface;
import android.widget.Spinner;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

final class ReminderClickListener implements DialogInterface.OnClickListener {

    final ParkingAssistantActivity activity;

    final Spinner spinner;

    ReminderClickListener(ParkingAssistantActivity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    /**
     * The dialog button index is ignored; the spinner's zero-based position plus one counts the
     * steps, so position 2 gives 3 × reminderStep.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {

        /**  Add analytics */
        AnalyticsTracker.trackEvent(activity.context, "parking_assistant", "button_press", "reminder_set");

        // Compute the reminder time from the selected step
        activity.reminderTime = (spinner.getSelectedItemPosition() + 1) * ParkingAssistantActivity.reminderStep;
        activity.persistPreferences();
    }
}
