/*
 * Save handler for the notes screen: it stores the typed notes, then finishes with RESULT_OK and
 * the accident id.
 */
package com.calnevex.dealerapp.pro.ui.accidentguide;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class NotesSaveClickListener implements View.OnClickListener {
	
	NotesSaveClickListener(final AccidentGuideNotesActivity accidentGuideNotesActivity) {
		this.activity = accidentGuideNotesActivity;
	}

	private final AccidentGuideNotesActivity activity;
	@Override
	public final void onClick(final View v) 
	{
		// The id returned by saveNotes replaces the activity's own before it is sent back, so the
		// caller receives whatever id the repository reports.
		activity.accidentId = activity.accidentRepository.saveNotes(activity.notesInput.getText().toString(), activity.accidentId);
		
		Intent intent = new Intent();
		intent.putExtra("accidentId", activity.accidentId);
		activity.setResult(Activity.RESULT_OK,intent);
		activity.finish();
	}
}
