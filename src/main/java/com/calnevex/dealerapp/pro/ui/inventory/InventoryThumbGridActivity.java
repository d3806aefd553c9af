/*
 * Shows the thumbnails of the vehicle in the intent as a grid. The activity leaves the split photo
 * URLs, the display density and itself in package fields, which InventoryThumbAdapter and
 * ThumbGridItemClickListener read through the activity they are given. The home button closes the
 * screen.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.GridView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.models.Inventory;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

/**
 * A vehicle's photos as a grid of thumbnails; a tap opens the photo full screen
 */
public class InventoryThumbGridActivity extends ActionBarActivity {

	Context context;
	Inventory vehicle;
	String[] photoUrls;
	/**
	 * Pixels per dp, for example 2.0 on an xhdpi screen, so that sizes can be scaled in pixels.
	 */
	float density;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_inventory_thumb_grid_activity);
		AnalyticsTracker.trackScreen(this, "Inventory Thumbnails");
		ActionBarHelper.setup(this, true, getIntent().getStringExtra("makeModel"));

		context = this;
		vehicle = (Inventory) getIntent().getParcelableExtra("nChosenVehicle");
		// An empty photosThumb gives one empty URL, not none, because split keeps a lone empty
		// string.
		photoUrls = vehicle.photosThumb.split("[,]");
		density = getResources().getDisplayMetrics().density;

		// Every field is set above this line, because the adapter and click listener read them
		// through this activity.
		GridView grid = (GridView) findViewById(R.id.inventoryThumbGrid);
		grid.setAdapter(new InventoryThumbAdapter(this, this));
		grid.setOnItemClickListener(new ThumbGridItemClickListener(this));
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
