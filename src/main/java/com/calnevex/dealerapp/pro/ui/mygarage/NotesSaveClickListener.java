/*
 * Hands a click to VehicleNotesActivity.saveNotes for the activity it was built with.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.view.View;

final class NotesSaveClickListener implements View.OnClickListener {
    final VehicleNotesActivity activity;

    NotesSaveClickListener(VehicleNotesActivity vehicleNotesActivity) {
        activity = vehicleNotesActivity;
    }

    @Override
    public final void onClick(View v) {
        VehicleNotesActivity.saveNotes(activity);
    }
}
