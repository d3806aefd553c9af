/*
 * Click handler for the fire department button on the emergency personnel screen: with no stored
 * accident it opens the form to add a fire department record, otherwise it hands off to
 * editFireDept.
 */
package com.calnevex.dealerapp.pro.ui.accidentguide;

import android.content.Intent;
import android.view.View;

final class FireDeptClickListener implements View.OnClickListener {
	FireDeptClickListener(final AccidentGuideEmergencyPersActivity accidentGuideEmergencyPersActivity) {
		this.activity = accidentGuideEmergencyPersActivity;
	}
	private final AccidentGuideEmergencyPersActivity activity;
	@Override
	public final void onClick(final View v) 
	{
		Intent intent = new Intent(activity.activityContext, AccidentGuideFormActivity.class);
		intent.putExtra("accidentId", activity.accidentId);
		// -1 means no accident is stored yet; the form is started under request code 100 with the
		// fireDept type.
		if(activity.accidentId == -1)
		{
			intent.putExtra("witnessType", "fireDept");
			activity.startActivityForResult(intent,100);
		}
		else
		{
			AccidentGuideEmergencyPersActivity.editFireDept(activity);
		}
	}
}
