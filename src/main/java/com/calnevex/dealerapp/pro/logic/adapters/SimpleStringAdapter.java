package com.calnevex.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

// Adapter class with a list of strings in every item. Used for activities with simple list view
public final class SimpleStringAdapter extends ArrayAdapter {
	/**
	 * Each element is shown through its toString in the platform's one-line text row.
	 */
	public SimpleStringAdapter(Context activityname, String items[]) {
		super(activityname, android.R.layout.simple_list_item_1, items);
	}
}
