/*
 * Shows and lets the user change the free-text notes of one accident. onCreate reads the accident
 * id, loads the stored notes into the text field and gives the save button a
 * NotesSaveClickListener that holds this activity.
 */
package com.calnevex.dealerapp.pro.ui.accidentguide;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.AccidentRepository;

public class AccidentGuideNotesActivity extends Activity {

    //Properties
    long accidentId;

    //Repo
    AccidentRepository accidentRepository;

    //Views
    EditText notesInput;
    Button saveButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pro_accident_guide_notes_activity);

        // Defaults to -1 when no accidentId is sent, and that value is passed unchanged to
        // getNotes.
        this.accidentId = getIntent().getLongExtra("accidentId", -1L);
        this.accidentRepository = new AccidentRepository(this);

        this.notesInput = (EditText) findViewById(R.id.proAccidentGuideNotesNotesTv);
        this.saveButton = (Button) findViewById(R.id.proAccidentGuideNotesSaveBtn);

        // The listener receives this activity so it can reach notesInput, accidentId and the
        // repository.
        this.saveButton.setOnClickListener(new NotesSaveClickListener(this));

        // Notes are loaded after the listener is attached but still within onCreate, before the
        // user can press save.
        this.notesInput.setText(this.accidentRepository.getNotes(this.accidentId));
    }
}
