/*
 * When the term field loses focus, an empty value becomes 0.00 and other text is passed through
 * LoanCalculatorActivity.formatToCurrency; the loan is not recalculated here.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;

final class LoanTermFocusListener implements android.view.View.OnFocusChangeListener {

	final LoanCalculatorActivity activity;

	LoanTermFocusListener(LoanCalculatorActivity loanCalculatorActivity) {
		super();
		activity = loanCalculatorActivity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus)
			if (activity.termField.getText().toString().equalsIgnoreCase("")) {
				activity.termField.setText("0.00");
				return;
			} else {
				activity.termField.setText(LoanCalculatorActivity.formatToCurrency(activity.termField.getText().toString()));
				return;
			}
	}
}
