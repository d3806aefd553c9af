package com.calnevex.dealerapp.pro.ui.inventory;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.database.FavoritesDao;
import com.calnevex.dealerapp.pro.logic.adapters.InventoryListAdapter;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

import java.util.ArrayList;

/**
 * The vehicles of a search (20 a page, the next page loaded when the list is scrolled to its end),
 * or the favorite vehicles. A tap opens the vehicle's detail.
 */
public class InventoryListViewActivity extends ActionBarActivity {

	/** The list position of the vehicle whose detail was opened */
	static int chosenVehicle;

	Context context;
	ListView listView;
	TextView emptyText;
	ProgressBar progressBar;

	/** The search query appended to the inventory url (InventorySearchData.buildQuery) */
	String appendString;
	/** "all" for a search, "favorites" for the favorite vehicles */
	String newOrUsed;
	/** How many vehicles the search found */
	int numOfVehicles;

	ArrayList items = new ArrayList();
	boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_inventory_list_view_activity);
		context = this;

		appendString = getIntent().getStringExtra("appendString");
		newOrUsed = getIntent().getStringExtra("newOrUsed");
		numOfVehicles = getIntent().getIntExtra("numOfVehicles", 0);

		listView = (ListView) findViewById(R.id.inventoryListView);
		emptyText = (TextView) findViewById(R.id.inventoryListEmptyText);
		progressBar = (ProgressBar) findViewById(R.id.inventoryListProgressBar);
		listView.setOnItemClickListener(new InventoryItemClickListener(this));
		listView.setOnScrollListener(new InventoryListScrollListener(this));

		if (isFavorites()) {
			AnalyticsTracker.trackScreen(this, "Inventory Favorites");
			ActionBarHelper.setup(this, true, getString(R.string.inventory_favorites));
			emptyText.setText(R.string.inventory_no_favorites);
		} else {
			AnalyticsTracker.trackScreen(this, getIntent().getBooleanExtra("isSearch", false) ? "Inventory Search Results" : "Inventory List");
			ActionBarHelper.setup(this, true, getString(R.string.inventory_vehicles_found, numOfVehicles));
			emptyText.setText(R.string.inventory_no_vehicles_found);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isFavorites()) {
			// a vehicle may have been added or removed on its detail
			loadFavorites();
		} else if (items.size() == 0 && !loading) {
			loadNextPage();
		}
	}

	final boolean isFavorites() {
		return "favorites".equals(newOrUsed);
	}

	private void loadFavorites() {
		FavoritesDao favoritesDao = new FavoritesDao(this);
		favoritesDao.open();
		items = favoritesDao.getAllFavorites();
		favoritesDao.close();
		numOfVehicles = items.size();
		showItems();
	}

	/**
	 * Loads the next page of the search's vehicles, if the search found more
	 */
	final void loadNextPage() {
		if (numOfVehicles == 0) {
			showItems();
			return;
		}
		loading = true;
		progressBar.setVisibility(View.VISIBLE);
		int page = items.size() / 20 + 1;
		String url = getString(R.string.appcenter) + "/api/inventory_items?api_key=" + getString(R.string.api_key)
				+ "&bundle_id=" + getString(R.string.bundle_id) + "&sort=year_DESC&page=" + page + appendString;
		new InventoryPageLoadTask(this, page, new ArrayList(items)).execute(url);
	}

	/**
	 * Shows the vehicles loaded so far, keeping the scroll position
	 */
	final void showItems() {
		int first = listView.getFirstVisiblePosition();
		listView.setAdapter(new InventoryListAdapter(this, items));
		listView.setSelection(first);
		emptyText.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
		progressBar.setVisibility(View.GONE);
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
