/*
 * Shows a vehicle's photos in a pager, one InventoryImageFragment per photo. The photos extra is
 * split into urls and the nChosenImage extra picks the first page. The fragments read photoUrls
 * and imageLoader directly from this activity, so both are set before the adapter is attached.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.images.CachedImageLoader;
import com.calnevex.dealerapp.pro.logic.images.ImageLoader2;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

/**
 * A vehicle's photos full screen, one InventoryImageFragment a page, opened at the chosen photo
 */
public class InventoryImageActivity extends ActionBarActivity {

	/** The photo urls (extra "photos", a comma separated list) */
	String[] photoUrls;
	/**
	 * Package-level rather than private because InventoryImageFragment reads it straight from the
	 * activity.
	 */
	ImageLoader2 imageLoader;
	ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_inventory_image_activity);
		AnalyticsTracker.trackScreen(this, "Inventory Image Viewer");
		ActionBarHelper.setup(this, true, getIntent().getStringExtra("makeModel"));

		// The extra must be present or this line throws. String.split drops trailing empty pieces,
		// so "a,b," gives 2 urls, but ",a" gives 2 with an empty first one.
		photoUrls = getIntent().getStringExtra("photos").split("[,]");
		imageLoader = new CachedImageLoader(this, getWindowManager().getDefaultDisplay().getWidth());

		viewPager = (ViewPager) findViewById(R.id.inventoryImagePager);
		// The page count is the number of split urls, so each page index is a valid index into
		// photoUrls.
		viewPager.setAdapter(new InventoryImagePagerAdapter(this, getSupportFragmentManager(), photoUrls.length));
		// A missing nChosenImage extra opens on the first photo.
		viewPager.setCurrentItem(getIntent().getIntExtra("nChosenImage", 0));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home item closes the viewer; any other item is left to the default handling.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
