/*
 * Shows a fixed message and a title for the favorites screen, with nothing loaded. The action
 * bar's home item closes the screen; any other item gets the default handling.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

/**
 * Favorites when there are none yet: says how to add one
 */
public class InventoryFavoritesActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_inventory_favorites_activity);
		AnalyticsTracker.trackScreen(this, "Inventory Favorites");
		ActionBarHelper.setup(this, true, getString(R.string.inventory_favorites));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home item is consumed here; every other id goes on to the superclass.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
