/*
 * Cleans up the loan amount field when it loses focus: it recalculates the loan, then shows the
 * typed value in currency format, or 0.00 when the field is empty.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;

final class LoanAmountFocusListener implements View.OnFocusChangeListener {
	final LoanCalculatorActivity activity;

	LoanAmountFocusListener(LoanCalculatorActivity loanCalculatorActivity) {
		super();
		activity = loanCalculatorActivity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			// Recalculation runs before the text is reformatted or defaulted, so it sees the value
			// as typed.
			LoanCalculatorActivity.recalculate(activity);
			if (activity.amountField.getText().toString() != null && !activity.amountField.getText().toString().equalsIgnoreCase("")) {
				activity.amountField.setText(LoanCalculatorActivity.formatToCurrency(activity.amountField.getText().toString()));
				return;
			}
			activity.amountField.setText("0.00");
		}
	}
}
