/*
 * Shows one vehicle passed in the intent as a parcelable: its description, or the n_a string when
 * that is empty, and its comma-separated options as one bulleted line each. The action bar title
 * comes from the actionBarTitle extra, and the home button closes the screen.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.models.Inventory;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

/**
 * A vehicle's description and its options, one a line
 */
public class InventoryMoreDetailsActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_inventory_more_details_activity);
		AnalyticsTracker.trackScreen(this, "Inventory More Details");
		ActionBarHelper.setup(this, true, getIntent().getStringExtra("actionBarTitle"));

		Inventory vehicle = (Inventory) getIntent().getParcelableExtra("nChosenVehicle");

		TextView description = (TextView) findViewById(R.id.inventoryMoreDetailsDescription);
		// An empty description shows n_a instead of a blank field; the description must not be
		// null, since length() is called on it.
		if (vehicle.description.length() > 0) {
			description.setText(vehicle.description);
		} else {
			description.setText(R.string.n_a);
		}

		TextView options = (TextView) findViewById(R.id.inventoryMoreDetailsOptions);
		StringBuilder optionLines = new StringBuilder();
		// For example, "ABS, ,Sunroof" splits into "ABS", " " and "Sunroof". The blank middle part
		// is skipped, which gives "• ABS\n• Sunroof\n", and the final trim drops the trailing
		// newline. An empty options string yields an empty text.
		for (String option : vehicle.options.split("[,]")) {
			if (option.trim().length() > 0) {
				optionLines.append("\u2022 ").append(option.trim()).append('\n');
			}
		}
		options.setText(optionLines.toString().trim());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
