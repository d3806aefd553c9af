// Stand-in for Google Maps v1's ItemizedOverlay (a map renderer, not rebuilt): an overlay of pins that its subclass
// hands out by index.
package com.google.android.maps;

import android.graphics.drawable.Drawable;

public abstract class ItemizedOverlay {
    final Drawable defaultMarker;

    public ItemizedOverlay(Drawable defaultMarker) {
        this.defaultMarker = defaultMarker;
    }

    /** Places the marker so that its bottom centre is the pin's point. */
    protected static Drawable boundCenterBottom(Drawable marker) {
        int width = marker.getIntrinsicWidth();
        int height = marker.getIntrinsicHeight();
        marker.setBounds(-width / 2, -height, width - width / 2, 0);
        return marker;
    }

    protected abstract OverlayItem createItem(int i);

    public abstract int size();
}
