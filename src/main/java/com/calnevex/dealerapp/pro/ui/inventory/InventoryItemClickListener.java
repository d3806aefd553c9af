/*
 * Handles a tap in the inventory list. It records the tapped position and publishes the activity's
 * current items to the shared DataListHolder. It then opens InventoryFragmentStatePager with the
 * item count and the position, the two extras that screen reads.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calnevex.dealerapp.pro.data.DataListHolder;

/**
 * Opens the detail of the tapped vehicle; the detail pages through the vehicles loaded
 */
final class InventoryItemClickListener implements AdapterView.OnItemClickListener {
	final InventoryListViewActivity activity;

	InventoryItemClickListener(InventoryListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Kept in a static field, so it is readable without a reference to the list activity.
		InventoryListViewActivity.chosenVehicle = position;
		// The holder is set before the detail screen starts, so that screen pages through exactly
		// the vehicles loaded so far.
		DataListHolder.instance.setItems(activity.items);

		Intent intent = new Intent(activity, InventoryFragmentStatePager.class);
		// This count becomes the pager's pageCount; it matches the number of items published just
		// above.
		intent.putExtra("numOfVehicles", activity.items.size());
		intent.putExtra("position", position);
		activity.startActivity(intent);
	}
}
