/*
 * Click handler on the accident record screen that asks AccidentRepository to email the report for
 * the current accident.
 */
package com.calnevex.dealerapp.pro.ui.accidentguide;

import android.view.View;

import com.calnevex.dealerapp.pro.logic.AccidentRepository;

final class DeleteAccidentClickListener implements View.OnClickListener {
	DeleteAccidentClickListener(
			AccidentGuideRecordActivity accidentGuideRecordActivity) {
		this.activity = accidentGuideRecordActivity;
	}

	private final AccidentGuideRecordActivity activity;

	/**
	 * A new repository is built from the activity's context on each click; ids of -1 or below do
	 * nothing.
	 */
	@Override
	public final void onClick(final View v) 
	{
		// Only act on an accident that has already been stored
		if(activity.accidentId > -1)
			new AccidentRepository(activity.context).emailReport(activity.accidentId);
	}
}
