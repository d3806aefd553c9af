/*
 * Turns a row's checkbox change into a change of the shared search data, choosing the action by
 * the row's current label text rather than its position, then asks the adapter to redraw.
 */
package com.calnevex.dealerapp.pro.logic.adapters;

import android.widget.CompoundButton;

final class InventorySearchCheckListener implements CompoundButton.OnCheckedChangeListener {
	final InventorySearchAdapter adapter;
	final InventorySearchViewHolder holder;

	InventorySearchCheckListener(InventorySearchAdapter adapter, InventorySearchViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// check if All was selected
		if (holder.text.getText().toString().equals("All") && isChecked) {
			// Checking "All" clears every filter; the redraw then unchecks the other rows, since
			// they read their state from the search data.
			adapter.searchData.clearFilters();
			adapter.notifyDataSetChanged();
		} else if (holder.text.getText().toString().equals("All") && !isChecked) {
			// Don't clear the filters when All is unchecked
			adapter.notifyDataSetChanged();
		} else if (isChecked) {
			adapter.searchData.addCurrentFilter(holder.text.getText().toString());
			adapter.notifyDataSetChanged();
		} else {
			adapter.searchData.removeFilter(holder.text.getText().toString());
			adapter.notifyDataSetChanged();
		}
	}
}
