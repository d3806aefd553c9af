/*
 * Click handler for main-screen buttons that each stand for a stored accident: the button's tag is
 * turned into an accident id and the record screen opens for it.
 */
package com.calnevex.dealerapp.pro.ui.accidentguide;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

final class RecordButtonClickListener implements View.OnClickListener {
	RecordButtonClickListener(final AccidentGuideMainActivity accidentGuideMainActivity) {
		this.activity = accidentGuideMainActivity;
	}

	private final AccidentGuideMainActivity activity;

	@Override
	public final void onClick(final View v) 
	{
		Button tempButton = ((Button)v);
		Intent intent = new Intent(activity.context,AccidentGuideRecordActivity.class);
		// The tag must be an Integer set on the button beforehand; the repository maps it to the
		// accident id at click time.
		intent.putExtra("accidentId", activity.accidentRepository.getAccidentId((Integer)tempButton.getTag()));
		activity.startActivity(intent);
	}
}
