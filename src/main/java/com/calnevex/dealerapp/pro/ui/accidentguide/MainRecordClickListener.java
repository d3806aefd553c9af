/*
 * Opens the record screen for the accident id the repository returns from findTodaysAccidentId.
 */
package com.calnevex.dealerapp.pro.ui.accidentguide;

import android.content.Intent;
import android.view.View;

final class MainRecordClickListener implements View.OnClickListener {
	MainRecordClickListener(final AccidentGuideMainActivity accidentGuideMainActivity) {
		this.activity = accidentGuideMainActivity;
	}

	private final AccidentGuideMainActivity activity;

	@Override
	public final void onClick(final View v) 
	{
		Intent intent = new Intent(activity.context,AccidentGuideRecordActivity.class);
		// The id is looked up at click time, so it reflects records saved since the main screen
		// opened.
		intent.putExtra("accidentId", activity.accidentRepository.findTodaysAccidentId());
		activity.startActivity(intent);
	}
}
