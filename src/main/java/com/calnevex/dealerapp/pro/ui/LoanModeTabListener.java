/*
 * Switches the loan calculator between its two modes from the action bar navigation list, logging
 * each choice as an analytics event.
 */
package com.calnevex.dealerapp.pro.ui;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

final class LoanModeTabListener implements android.support.v7.app.ActionBar.OnNavigationListener {
	final LoanCalculatorActivity activity;

	LoanModeTabListener(LoanCalculatorActivity loanCalculatorActivity) {
		super();
		activity = loanCalculatorActivity;
	}

	@Override
	public final boolean onNavigationItemSelected(int i, long id) {
		// Position 0 is the loan view and 1 the affordability view; any other position returns
		// false, so the action bar treats the selection as unhandled.
		if (i == 0) {
			AnalyticsTracker.trackEvent(activity.context, "loan_calculator", "button_press", "loan");
			LoanCalculatorActivity.showLoanCalculator(activity);
			return true;
		} else if (i == 1) {
			AnalyticsTracker.trackEvent(activity.context, "loan_calculator", "button_press", "affordability");
			LoanCalculatorActivity.showAffordabilityCalculator(activity);
			return true;
		} else {
			return false;
		}
	}
}
