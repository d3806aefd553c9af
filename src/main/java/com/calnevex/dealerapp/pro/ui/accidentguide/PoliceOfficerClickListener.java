/*
 * Click handler for the police officer button: with no stored accident it opens the form to add a
 * police officer record, otherwise it hands off to editPoliceOfficer.
 */
package com.calnevex.dealerapp.pro.ui.accidentguide;

import android.content.Intent;
import android.view.View;

final class PoliceOfficerClickListener implements View.OnClickListener {
	PoliceOfficerClickListener(
			AccidentGuideEmergencyPersActivity accidentGuideEmergencyPersActivity) {
		this.activity = accidentGuideEmergencyPersActivity;
	}

	private final AccidentGuideEmergencyPersActivity activity;

	@Override
	public final void onClick(final View v) 
	{
		Intent intent = new Intent(activity.activityContext, AccidentGuideFormActivity.class);
		intent.putExtra("accidentId", activity.accidentId);
		// -1 means no accident is stored yet, so a new record is started under request code 100;
		// any other id goes to the edit path.
		if(activity.accidentId == -1)
		{
			intent.putExtra("witnessType", "policeOfficer");
			activity.startActivityForResult(intent,100);
		}
		else
		{
			AccidentGuideEmergencyPersActivity.editPoliceOfficer(activity);
		}
	}
}
