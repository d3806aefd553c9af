/*
 * Recalculates the loan as the user types, as long as the field is non-empty and
 * LoanCalculatorActivity.canCalculate allows it.
 */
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
		// Clearing the field never triggers a recalculation.
		if (!charsequence.toString().equalsIgnoreCase("")) {
			if (LoanCalculatorActivity.canCalculate(activity)) {
				if (activity.recalculateAll) {
					LoanCalculatorActivity.recalculate(activity);
				} else  if (k > 0) {
					LoanCalculatorActivity.recalculate(activity);
				}
			}
		}
	}
}//end LoanCalculatorTextWatcher
