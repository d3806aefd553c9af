/*
 * Restores 0.0 in the tax field when it loses focus while empty; any other value is kept unchanged
 * and no recalculation is started.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;

final class LoanTaxFocusListener implements android.view.View.OnFocusChangeListener {

	final LoanCalculatorActivity activity;

	LoanTaxFocusListener(LoanCalculatorActivity loanCalculatorActivity) {
		super();
		activity = loanCalculatorActivity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus)
			if (activity.taxField.getText().toString().equalsIgnoreCase("")) {
				activity.taxField.setText("0.0");
				return;
			}
	}
}
