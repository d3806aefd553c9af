/*
 * Activity that edits the service guide's notes through the static notes field of
 * ScheduleServiceGuideSummary. onCreate fills the text box from that field, and onPause writes the
 * trimmed text back, so the field is the only link between the two screens. The home button just
 * finishes, which still runs onPause and so saves the text.
 */
package com.calnevex.dealerapp.pro.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.EditText;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideSummary;

/**
 * Edits the notes of the service request; the summary shows them when it resumes.
 */
public class Notes extends ActionBarActivity {

    EditText notesInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_notes);
        AnalyticsTracker.trackScreen(this, "Service Guide Notes");
        ActionBarHelper.setup(this, true, "Notes");

        notesInput = (EditText) findViewById(R.id.proNotesInput);
        // Text saved earlier was trimmed, so reopening shows it without leading or trailing
        // spaces.
        notesInput.setText(ScheduleServiceGuideSummary.notes);
    }

    @Override
    protected void onPause() {
        // Leaving the screen keeps what was typed
        ScheduleServiceGuideSummary.notes = notesInput.getText().toString().trim();
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
