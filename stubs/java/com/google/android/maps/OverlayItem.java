// Stand-in for Google Maps v1's OverlayItem: one pin of an ItemizedOverlay; no member of it is called.
package com.google.android.maps;

public class OverlayItem {
}
