package com.calnevex.dealerapp.pro.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class LoanCalculatorTextWatcher implements TextWatcher {

	final LoanCalculatorActivity activity;

	LoanCalculatorTextWatcher(LoanCalculatorActivity loancalculatoractivity) {
		activity = loancalculatoractivity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k) {
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
		if (!charsequence.toString().equalsIgnoreCase("")) {
			if (LoanCalculatorActivity.access$700(activity)) {
				if (activity.recalculateAll) {
					LoanCalculatorActivity.access$800(activity);
				} else  if (k > 0) {
					LoanCalculatorActivity.access$900(activity);
				}
			}
		}
	}
}//end LoanCalculatorTextWatcher
