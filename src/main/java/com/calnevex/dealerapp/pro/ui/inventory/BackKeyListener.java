/*
 * Marks the shared search data as ready when the back key reaches the search list view while
 * filters are set. It always returns false, so the key is never consumed and normal back handling
 * still runs.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
	final InventorySearchListFragment fragment;

	BackKeyListener(InventorySearchListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onKey(final View v, final int keyCode, final KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK
			 && fragment.searchData.hasFilters())
		{
			fragment.searchData.setReady(true);
		}
		
		return false;
	}
}
