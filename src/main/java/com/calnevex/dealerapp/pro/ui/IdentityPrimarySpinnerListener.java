/*
 * Stores the position of the item picked in a spinner into IdentityActivity.locationIndex. If the
 * selection is cleared, the last stored index is kept.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;
import android.widget.AdapterView;

final class IdentityPrimarySpinnerListener implements AdapterView.OnItemSelectedListener {

	final IdentityActivity activity;

	IdentityPrimarySpinnerListener(IdentityActivity identityactivity) {
		activity = identityactivity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterview, View view,
			int i, long l) {
		activity.locationIndex = i;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapterview) {
	}

}// end IdentityPrimarySpinnerListener
