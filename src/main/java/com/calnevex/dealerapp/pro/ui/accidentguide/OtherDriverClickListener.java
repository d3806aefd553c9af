/*
 * Opens the people list in other-driver mode for the record screen's current accident.
 */
package com.calnevex.dealerapp.pro.ui.accidentguide;

import android.content.Intent;
import android.view.View;

final class OtherDriverClickListener implements View.OnClickListener {
	OtherDriverClickListener(
			AccidentGuideRecordActivity accidentGuideRecordActivity) {
		this.activity = accidentGuideRecordActivity;
	}

	private final AccidentGuideRecordActivity activity;

	@Override
	public final void onClick(final View v) 
	{
		Intent intent = new Intent(activity.context,AccidentGuideWitnessActivity.class);
		// AccidentGuideWitnessActivity compares this string, ignoring case, to pick its mode; on
		// back it returns its accident id.
		intent.putExtra("witnessType", "otherDriver");
		intent.putExtra("accidentId", activity.accidentId);
		activity.startActivityForResult(intent, 100);	
	}
}
