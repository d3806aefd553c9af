/*
 * Runs DataListHolder.instance.loadXmlList off the main thread for the first URL passed to
 * execute, with the page and list given at construction. Back on the main thread, it hands the
 * result to the activity, clears the activity's loading flag and redraws the list.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.os.AsyncTask;

import com.calnevex.dealerapp.pro.data.DataListHolder;

import java.util.ArrayList;

/**
 * Loads one page of a search's vehicles onto a copy of the list shown, then shows it
 */
final class InventoryPageLoadTask extends AsyncTask<String, Void, ArrayList> {
	final InventoryListViewActivity activity;
	final int page;
	final ArrayList items;

	InventoryPageLoadTask(InventoryListViewActivity activity, int page, ArrayList items) {
		this.activity = activity;
		this.page = page;
		this.items = items;
	}

	@Override
	protected final ArrayList doInBackground(String... urls) {
		Thread.currentThread().setName("InventoryListViewActivity - LoadPage (AsyncTask)");
		return DataListHolder.instance.loadXmlList(urls[0], page, items);
	}

	@Override
	protected final void onPostExecute(ArrayList result) {
		// The list is replaced before loading is cleared and showItems runs, so the redraw sees
		// the new page.
		activity.items = result;
		activity.loading = false;
		activity.showItems();
	}
}
