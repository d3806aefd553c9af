/*
 * Opens the roadside assistance screen from the accident guide main screen.
 */
package com.calnevex.dealerapp.pro.ui.accidentguide;

import android.content.Intent;
import android.view.View;

import com.calnevex.dealerapp.pro.ui.RoadsideAssistanceActivity;

final class RoadsideAssistanceClickListener implements View.OnClickListener {
	RoadsideAssistanceClickListener(final AccidentGuideMainActivity accidentGuideMainActivity) {
		this.activity = accidentGuideMainActivity;
	}


	private final AccidentGuideMainActivity activity;

	@Override
	public final void onClick(final View v) 
	{
		Intent intent = new Intent(activity.context, RoadsideAssistanceActivity.class);
		// No extras are passed and no result is requested.
		activity.startActivity(intent);
	}
}
