/*
 * Opens the emergency personnel screen for the record screen's current accident.
 */
package com.calnevex.dealerapp.pro.ui.accidentguide;

import android.content.Intent;
import android.view.View;

final class EmergencyPersClickListener implements View.OnClickListener {
	EmergencyPersClickListener(
			AccidentGuideRecordActivity accidentGuideRecordActivity) {
		this.activity = accidentGuideRecordActivity;
	}

	private final AccidentGuideRecordActivity activity;

	@Override
	public final void onClick(final View v) 
	{
		Intent intent = new Intent(activity.context,AccidentGuideEmergencyPersActivity.class);
		intent.putExtra("accidentId", activity.accidentId);
		// Started for a result under code 100, so the record screen gets a callback when that
		// screen closes.
		activity.startActivityForResult(intent,100);
	}
}
