/*
 * Builds the reminder dialog. It offers six spinner choices, where entry i is labelled (i + 1)
 * times ParkingAssistantActivity.reminderStep minutes. When a reminder already exists, the spinner
 * opens on that reminder's entry. OK hands the spinner to ReminderClickListener, which reads the
 * choice; Cancel only closes the dialog.
 */
package com.calnevex.dealerapp.pro.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.calnevex.dealerapp.R;

/**
 * Asks how long before the meter runs out the reminder should go off
 */
final class ReminderButtonClickListener implements View.OnClickListener {

    /** Number of reminder choices, reminderStep minutes apart */
    private static final int CHOICES = 6;

    final ParkingAssistantActivity activity;

    ReminderButtonClickListener(ParkingAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // With a step of 15, for example, the labels carry 15, 30, 45, 60, 75 and 90 minutes.
        String[] choices = new String[CHOICES];
        for (int i = 0; i < CHOICES; i++)
            choices[i] = activity.getString(R.string.parking_reminder_choice, (i + 1) * ParkingAssistantActivity.reminderStep);

        Spinner spinner = new Spinner(activity);
        ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, choices);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The entry index is minutes / step - 1, and it is capped at the last entry. With a step
        // of 15, a 45-minute reminder selects index 2. A 200-minute reminder gives 13, which is
        // capped to 6 and so selects index 5.
        if (activity.reminderTime > 0)
            spinner.setSelection(Math.min(activity.reminderTime / ParkingAssistantActivity.reminderStep, CHOICES) - 1);

        new AlertDialog.Builder(activity)
                .setTitle(R.string.parking_set_reminder)
                .setView(spinner)
                .setPositiveButton(android.R.string.ok, new ReminderClickListener(activity, spinner))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
