/*
 * Loads the vehicle named in the intent from a VehicleDataSource opened in onCreate and fills the
 * notes field from it. Saving goes from NotesSaveClickListener to saveNotes, which reads the
 * activity's fields.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.database.VehicleDataSource;
import com.calnevex.dealerapp.pro.logic.models.Vehicle;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.ui.ActionBarTabs;

/**
 * A vehicle's notes (extra vehicleName). The add/edit form has saved the vehicle before opening this
 * screen, so saving the notes ends in My Garage.
 */
public class VehicleNotesActivity extends ActionBarActivity {
    Context context;
    Vehicle vehicle;
    VehicleDataSource dataSource;
    EditText notesField;

    // Stores the notes and shows My Garage
    static void saveNotes(VehicleNotesActivity activity) {
        String notes = activity.notesField.getText().toString();
        // The notes are written to storage before the in-memory vehicle is updated, so both end up
        // holding the same text.
        activity.dataSource.setNotes(activity.vehicle, notes);
        activity.vehicle.setNotes(notes);
        Toast.makeText(activity.context, R.string.garage_your_notes_have_been_saved_, Toast.LENGTH_LONG).show();
        Intent intent = new Intent(activity.context, ActionBarTabs.class);
        intent.putExtra("tab", 3);
        // If ActionBarTabs is already in the back stack, CLEAR_TOP removes the activities above
        // it, such as the add/edit form, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // Finishing closes this screen even when it does not lie above an existing ActionBarTabs.
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.pro_vehicle_notes);
        ActionBarHelper.setup(this, true, getString(R.string.garage_notes));

        dataSource = new VehicleDataSource(this);
        dataSource.open();
        // The vehicle is looked up by name, so its notes are read from storage rather than passed
        // in the intent.
        vehicle = dataSource.getVehicleByName(getIntent().getStringExtra("vehicleName"));

        notesField = (EditText) findViewById(R.id.proVehicleNotesField);
        notesField.setText(vehicle.getNotes());
        ((Button) findViewById(R.id.proVehicleNotesSaveButton)).setOnClickListener(new NotesSaveClickListener(this));
        AnalyticsTracker.trackScreen(this, "Vehicle Notes");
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
