/*
 * Finishes a background search-fields load for the price fragment. It stores the result on the
 * fragment and activity, clears the ready flag, sets up the price seek bar from the returned
 * range, and hides progress.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import com.calnevex.dealerapp.pro.data.xml.InventorySearchData;
import com.calnevex.dealerapp.pro.logic.api.InventorySearchTask;

final class PriceRangeLoadTask extends InventorySearchTask
{
	final PriceSeekBarFragment fragment;
	
	PriceRangeLoadTask(PriceSeekBarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final void onPostExecute(final InventorySearchData searchData)
	{
		super.onPostExecute(searchData);
		fragment.searchData = searchData;
		fragment.activity.searchData = searchData;
		fragment.searchData.setReady(false);
		
		// Setup must come after storing searchData, because it reads the price range from
		// fragment.searchData.
		PriceSeekBarFragment.setUpPriceSeekBar(fragment);
		
		fragment.activity.showProgress(false);
	}
}
