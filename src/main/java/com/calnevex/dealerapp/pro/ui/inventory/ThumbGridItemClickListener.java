/*
 * Opens the full image viewer when a grid thumbnail is tapped, passing the vehicle's normal-size
 * photos and the tapped position as the chosen image.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ThumbGridItemClickListener implements AdapterView.OnItemClickListener
{
	final InventoryThumbGridActivity activity;

	ThumbGridItemClickListener(InventoryThumbGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View v, final int position,
			final long id)
	{
		Intent i = new Intent(activity, InventoryImageActivity.class);
		i.putExtra("photos", activity.vehicle.photosNormal);
		// The position indexes the normal-size photo array, so it must list photos in the same
		// order as the thumbnail URLs.
		i.putExtra("nChosenImage", position);
		activity.startActivity(i);
	}
}
