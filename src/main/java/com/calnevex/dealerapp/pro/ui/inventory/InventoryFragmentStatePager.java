/*
 * Pages through vehicle details, one InventoryDetailFragment per page, through
 * InventoryPagerAdapter. The number of pages comes from the numOfVehicles extra and is kept in the
 * static pageCount, and the position extra picks the first page. One image loader, sized to the
 * screen width, is created here and handed out by getImageLoader. When the call permission
 * (request code 1) is granted, the fragment on screen is told to dial.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.images.CachedImageLoader;
import com.calnevex.dealerapp.pro.logic.images.ImageLoader2;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;

/**
 * The vehicle detail: one InventoryDetailFragment a page, for the vehicles in DataListHolder
 */
public class InventoryFragmentStatePager extends ActionBarActivity {

	/** How many vehicles the pager shows */
	static int pageCount;

	ViewPager viewPager;
	InventoryPagerAdapter pagerAdapter;
	private ImageLoader2 imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_inventory_pager_activity);
		ActionBarHelper.setup(this, true, getString(R.string.inventory_vehicle_details));

		// Sized to the display's width, so pictures load at the full screen width.
		imageLoader = new CachedImageLoader(this, getWindowManager().getDefaultDisplay().getWidth());
		imageLoader.setFadeIn(true);

		// The field is static, so it holds the count of the last pager opened; a missing extra
		// gives 0.
		pageCount = getIntent().getIntExtra("numOfVehicles", 0);
		viewPager = (ViewPager) findViewById(R.id.inventoryPager);
		pagerAdapter = new InventoryPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
	}

	public final ImageLoader2 getImageLoader() {
		return imageLoader;
	}

	/**
	 * The phone button asked for the call permission (request code 1): dial once it is granted
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			// Gets the fragment for the page now on screen from the adapter, so the dial goes to
			// the vehicle the user is looking at.
			InventoryDetailFragment fragment = (InventoryDetailFragment) pagerAdapter.instantiateItem(viewPager,
					viewPager.getCurrentItem());
			InventoryDetailFragment.dialSalesPhone(fragment);
		}
	}
}
