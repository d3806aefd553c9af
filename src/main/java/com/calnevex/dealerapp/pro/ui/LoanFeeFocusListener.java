/*
 * On focus loss, sets an empty fee field to 0.00 or rewrites any other text through
 * LoanCalculatorActivity.formatToCurrency; no recalculation is triggered.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;

final class LoanFeeFocusListener implements android.view.View.OnFocusChangeListener {
	final LoanCalculatorActivity activity;

	LoanFeeFocusListener(LoanCalculatorActivity loanCalculatorActivity) {
		super();
		activity = loanCalculatorActivity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus)
			if (activity.feeField.getText().toString().equalsIgnoreCase("")) {
				activity.feeField.setText("0.00");
				return;
			} else {
				activity.feeField.setText(LoanCalculatorActivity.formatToCurrency(activity.feeField.getText().toString()));
				return;
			}
	}
}
