package com.calnevex.dealerapp.pro.ui.inventory;

import android.widget.AbsListView;

/**
 * Loads the next page of vehicles when the list is scrolled to its last row
 */
final class InventoryListScrollListener implements AbsListView.OnScrollListener {
	final InventoryListViewActivity activity;

	InventoryListScrollListener(InventoryListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// a page of less than 20 vehicles is the last one
		if (!activity.loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& activity.items.size() < activity.numOfVehicles && activity.items.size() % 20 == 0) {
			activity.loadNextPage();
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
