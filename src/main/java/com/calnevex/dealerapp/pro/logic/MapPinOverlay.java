/*
 * Map overlay that serves pins by index from an internal list, with size() reporting how many
 * exist.
 */
package com.calnevex.dealerapp.pro.logic;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public final class MapPinOverlay extends ItemizedOverlay {

	private ArrayList items = new ArrayList();

	public MapPinOverlay(Drawable defaultMarker) {
		// boundCenterBottom sets the marker's bounds so its bottom center sits on each pin's
		// point.
		super(boundCenterBottom(defaultMarker));
	}

	protected final OverlayItem createItem(int i) {
		return (OverlayItem) items.get(i);
	}

	public final int size() {
		return items.size();
	};
}
