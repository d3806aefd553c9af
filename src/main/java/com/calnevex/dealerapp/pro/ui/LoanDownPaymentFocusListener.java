/*
 * Fills an emptied down payment field with 0 when focus leaves it; unlike the amount field, it
 * neither recalculates nor reformats the value.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;

final class LoanDownPaymentFocusListener implements android.view.View.OnFocusChangeListener {

	final LoanCalculatorActivity activity;

	LoanDownPaymentFocusListener(LoanCalculatorActivity loanCalculatorActivity) {
		super();
		activity = loanCalculatorActivity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus)
			if (activity.downPaymentField.getText().toString().equalsIgnoreCase(""))
				activity.downPaymentField.setText("0");
	}
}
