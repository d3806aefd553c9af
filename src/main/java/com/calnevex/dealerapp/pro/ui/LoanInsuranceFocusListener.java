/*
 * Puts 0.0 into the insurance field when it loses focus while empty; a non-empty value is left
 * exactly as typed and nothing is recalculated.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;

final class LoanInsuranceFocusListener implements android.view.View.OnFocusChangeListener {

	final LoanCalculatorActivity activity;

	LoanInsuranceFocusListener(LoanCalculatorActivity loanCalculatorActivity) {
		super();
		activity = loanCalculatorActivity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus)
			if (activity.insuranceField.getText().toString().equalsIgnoreCase(""))
				activity.insuranceField.setText("0.0");
	}
}
