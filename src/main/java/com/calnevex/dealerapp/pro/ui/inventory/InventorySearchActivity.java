package com.calnevex.dealerapp.pro.ui.inventory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.InventorySearchData;
import com.calnevex.dealerapp.pro.logic.FilterField;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

/**
 * One step of the inventory search: the choices of one filter (a list, or the price slider).
 * "Next" goes on to the following filter, "Search Now" shows the results; Back hands the
 * search data back to the inventory screen.
 */
public class InventorySearchActivity extends ActionBarActivity {

	Context context;
	public InventorySearchData searchData;

	/** The screen closed once the search results are shown */
	Activity previousActivity;

	RelativeLayout progressLayout;
	Button nextButton;
	Button searchNowButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_inventory_search_activity);
		AnalyticsTracker.trackScreen(this, "Inventory Search Options");

		context = this;
		previousActivity = this;

		// Callers must pass "searchData"; without it the next line fails on a null reference.
		searchData = (InventorySearchData) getIntent().getParcelableExtra("searchData");
		// The unparcelled data gets this screen as its context before any step fragment uses it.
		searchData.setContext(this);

		progressLayout = (RelativeLayout) findViewById(R.id.inventorySearchProgressLayout);
		nextButton = (Button) findViewById(R.id.inventorySearchNextBtn);
		searchNowButton = (Button) findViewById(R.id.inventorySearchNowBtn);
		nextButton.setOnClickListener(new NextStepClickListener(this));
		searchNowButton.setOnClickListener(new SearchNowClickListener(this));

		showStep();
	}

	/**
	 * Shows the choices of the current filter
	 */
	private void showStep() {
		// The titles array is indexed by the FilterField ordinal, so its order must follow the
		// enum, and a shorter array throws.
		ActionBarHelper.setup(this, true,
				getResources().getStringArray(R.array.inventory_search_step_titles)[searchData.getType().ordinal()]);

		Fragment step;
		if (searchData.getType() == FilterField.PRICE) {
			step = new PriceSeekBarFragment();
		} else {
			step = new InventorySearchListFragment();
		}
		// Replace keeps one step in the frame, and with no back stack entry Back leaves the screen
		// instead of returning to the previous filter.
		getSupportFragmentManager().beginTransaction().replace(R.id.inventorySearchStepFrame, step).commit();
	}

	/**
	 * Goes on to the next filter, or searches after the last one
	 */
	void showNextStep() {
		// After the last filter, Next does what Search Now does.
		if (searchData.isLastType()) {
			performSearch();
		} else {
			// Advance first, so showStep picks the title and fragment of the new filter.
			searchData.advanceType();
			// a step with a single choice is passed over on the way
			searchData.setPendingSearch(true);
			showStep();
		}
	}

	/**
	 * Counts the vehicles of the chosen filters, then shows them (SearchResultsTask)
	 */
	void performSearch() {
		showProgress(true);
		// The result is set before the search starts, so the inventory screen gets the chosen
		// filters however this screen closes.
		setResult(RESULT_OK, new Intent().putExtra("searchData", searchData));
		new SearchResultsTask(this).execute(context, searchData.buildQuery(true));
	}

	void showProgress(boolean show) {
		progressLayout.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onBackPressed() {
		// Back always returns RESULT_OK with the current filters, so choices made here are kept
		// even without a search.
		setResult(RESULT_OK, new Intent().putExtra("searchData", searchData));
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Up arrow behaves as Back and returns the search data too.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
