package com.calnevex.dealerapp.pro.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

import java.util.Locale;

/**
 * Loan calculator with two modes chosen in the action bar: the monthly payment of a price (loan)
 * and the price a monthly payment affords (affordability). The amount field holds the price in
 * loan mode and the monthly payment in affordability mode; rate and tax are percentages, the
 * term is in months and insurance is a monthly cost. An empty field counts as 0.
 */
public class LoanCalculatorActivity extends ActionBarActivity {

	static final int LOAN_MODE = 0;
	static final int AFFORDABILITY_MODE = 1;

	Context context;

	EditText amountField;
	EditText downPaymentField;
	EditText feeField;
	EditText insuranceField;
	EditText rateField;
	EditText taxField;
	EditText termField;
	TextView resultLabel;
	TextView resultText;

	/** True once a result is shown: then every change of a field recalculates it */
	boolean recalculateAll;

	int mode = LOAN_MODE;

	/** The amount typed in each mode (price, monthly payment), kept while the other mode is shown */
	final String[] modeAmounts = new String[] { "", "" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_loan_calculator);
		AnalyticsTracker.trackScreen(this, "Loan Calculator");

		context = this;

		amountField = (EditText) findViewById(R.id.loanCalculatorAmount);
		downPaymentField = (EditText) findViewById(R.id.loanCalculatorDownPayment);
		feeField = (EditText) findViewById(R.id.loanCalculatorFee);
		insuranceField = (EditText) findViewById(R.id.loanCalculatorInsurance);
		rateField = (EditText) findViewById(R.id.loanCalculatorRate);
		taxField = (EditText) findViewById(R.id.loanCalculatorTax);
		termField = (EditText) findViewById(R.id.loanCalculatorTerm);
		resultLabel = (TextView) findViewById(R.id.loanCalculatorResultLabel);
		resultText = (TextView) findViewById(R.id.loanCalculatorResult);

		// From an inventory vehicle: its price
		String vehiclePrice = getIntent().getStringExtra("vehiclePrice");
		if (vehiclePrice != null && !vehiclePrice.equals("")) {
			amountField.setText(formatToCurrency(vehiclePrice));
		}

		amountField.setOnFocusChangeListener(new LoanAmountFocusListener(this));
		downPaymentField.setOnFocusChangeListener(new LoanDownPaymentFocusListener(this));
		feeField.setOnFocusChangeListener(new LoanFeeFocusListener(this));
		insuranceField.setOnFocusChangeListener(new LoanInsuranceFocusListener(this));
		rateField.setOnFocusChangeListener(new LoanRateFocusListener(this));
		taxField.setOnFocusChangeListener(new LoanTaxFocusListener(this));
		termField.setOnFocusChangeListener(new LoanTermFocusListener(this));

		LoanCalculatorTextWatcher watcher = new LoanCalculatorTextWatcher(this);
		amountField.addTextChangedListener(watcher);
		downPaymentField.addTextChangedListener(watcher);
		feeField.addTextChangedListener(watcher);
		insuranceField.addTextChangedListener(watcher);
		rateField.addTextChangedListener(watcher);
		taxField.addTextChangedListener(watcher);
		termField.addTextChangedListener(watcher);

		// The two modes as the action bar's list navigation
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		ArrayAdapter modes = new ArrayAdapter(actionBar.getThemedContext(), android.R.layout.simple_spinner_item,
				new String[] { getString(R.string.loan_mode_loan), getString(R.string.loan_mode_affordability) });
		modes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		actionBar.setListNavigationCallbacks(modes, new LoanModeTabListener(this));

		showLoanCalculator(this);
	}

	static void showLoanCalculator(LoanCalculatorActivity activity) {
		switchMode(activity, LOAN_MODE);
		activity.amountField.setHint(R.string.loan_vehicle_price);
		activity.resultLabel.setText(R.string.loan_monthly_payment);
		recalculate(activity);
	}

	static void showAffordabilityCalculator(LoanCalculatorActivity activity) {
		switchMode(activity, AFFORDABILITY_MODE);
		activity.amountField.setHint(R.string.loan_monthly_payment);
		activity.resultLabel.setText(R.string.loan_affordable_price);
		recalculate(activity);
	}

	private static void switchMode(LoanCalculatorActivity activity, int mode) {
		if (activity.mode != mode) {
			activity.modeAmounts[activity.mode] = activity.amountField.getText().toString();
			activity.mode = mode;
			activity.amountField.setText(activity.modeAmounts[mode]);
		}
	}

	/** The amount and the term are needed; the other fields may be empty */
	static boolean canCalculate(LoanCalculatorActivity activity) {
		return valueOf(activity.amountField) > 0 && valueOf(activity.termField) > 0;
	}

	/** Shows the monthly payment (loan mode) or the affordable price (affordability mode) */
	static void recalculate(LoanCalculatorActivity activity) {
		if (!canCalculate(activity)) {
			activity.recalculateAll = false;
			activity.resultText.setText(R.string.cannot_calculate_payments_with_value);
			return;
		}

		double amount = valueOf(activity.amountField);
		double downPayment = valueOf(activity.downPaymentField);
		double fee = valueOf(activity.feeField);
		double insurance = valueOf(activity.insuranceField);
		double monthlyRate = valueOf(activity.rateField) / 1200;
		double tax = valueOf(activity.taxField) / 100;
		double term = valueOf(activity.termField);

		// What one unit of monthly payment pays off over the term
		double presentValueFactor = monthlyRate > 0 ? (1 - Math.pow(1 + monthlyRate, -term)) / monthlyRate : term;

		double result;
		if (activity.mode == LOAN_MODE) {
			double financed = Math.max(0, amount * (1 + tax) + fee - downPayment);
			result = financed / presentValueFactor + insurance;
		} else {
			double financed = Math.max(0, amount - insurance) * presentValueFactor;
			result = Math.max(0, (financed + downPayment - fee) / (1 + tax));
		}

		activity.recalculateAll = true;
		activity.resultText.setText(DealerStore.getCurrent(activity.context).getCurrencySymbol()
				+ String.format(Locale.US, "%,.2f", result));
	}

	/** A field's text as a plain number with two decimals ("0.00" when it is not a number) */
	static String formatToCurrency(String text) {
		return String.format(Locale.US, "%.2f", parse(text));
	}

	private static double valueOf(EditText field) {
		return parse(field.getText().toString());
	}

	private static double parse(String text) {
		try {
			return Double.parseDouble(text.replace("$", "").replace(",", "").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
