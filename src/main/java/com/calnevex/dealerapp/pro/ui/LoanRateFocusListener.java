/*
 * On focus loss, recalculates the loan with the rate as typed, then puts 0.00 in an empty rate
 * field or rewrites other text through formatToCurrency.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;

final class LoanRateFocusListener implements View.OnFocusChangeListener {

	final LoanCalculatorActivity activity;

	LoanRateFocusListener(LoanCalculatorActivity loanCalculatorActivity) {
		super();
		activity = loanCalculatorActivity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			LoanCalculatorActivity.recalculate(activity);
			if (activity.rateField.getText().toString().equalsIgnoreCase("")) {
				activity.rateField.setText("0.00");
				return;
			}
			activity.rateField.setText(LoanCalculatorActivity.formatToCurrency(activity.rateField.getText().toString()));
		}
	}
}
