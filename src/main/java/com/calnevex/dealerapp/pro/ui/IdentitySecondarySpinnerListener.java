package com.calnevex.dealerapp.pro.ui;

import android.view.View;
import android.widget.AdapterView;

final class IdentitySecondarySpinnerListener implements AdapterView.OnItemSelectedListener {

	final IdentityActivity activity;

	IdentitySecondarySpinnerListener(IdentityActivity identityactivity) {
		activity = identityactivity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterview, View view,
			int i, long l) {
		// Keeps the chosen position. When nothing is selected, the previous index stays.
		activity.contactPrefIndex = i;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapterview) {
	}

}// end IdentitySecondarySpinnerListener
