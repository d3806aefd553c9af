/*
 * Sizes the home screen grid after its first layout pass and then places the tiles. It splits the
 * grid's measured size into 2 columns and 5 rows before calling layoutTiles.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.ViewTreeObserver;

final class HomeScreenLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final HomeScreenFragment fragment;

	HomeScreenLayoutListener(HomeScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout() {
		HomeScreenFragment homescreenfragment = fragment;
		// The listener removes itself first, so later layout passes do not resize or re-add the
		// tiles.
		homescreenfragment.rootView.getViewTreeObserver()
				.removeOnGlobalLayoutListener(this);

		// Cell size of the 2 x 5 grid
		fragment.cellHeight = fragment.gridLayout.getMeasuredHeight() / 5;
		fragment.cellWidth = fragment.gridLayout.getMeasuredWidth() / 2;

		// Layout tiles
		fragment.layoutTiles();
	}// end onGlobalLayout

}//end HomeScreenLayoutListener
