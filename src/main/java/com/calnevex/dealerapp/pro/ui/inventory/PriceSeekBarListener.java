/*
 * Turns seek bar positions into the search's maximum price and updates the title to match, using
 * the bounds and step that setUpPriceSeekBar stored on the fragment.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.widget.SeekBar;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;

final class PriceSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final PriceSeekBarFragment fragment;

	PriceSeekBarListener(PriceSeekBarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onProgressChanged(final SeekBar seekBar, final int progress,
				final boolean fromUser)
	{
		// The price is min + step * progress, e.g. min 1000, step 500 and progress 9 give 5500.
		final int price = fragment.minPrice + (fragment.priceStep * progress);
		
		// The last position uses the exact maximum because integer division can drop a remainder.
		// With min 1000, max 10100 and step 500 there are 18 positions, and 1000 + 18 * 500 is
		// only 10000.
		if(progress == seekBar.getMax())
		{
			fragment.searchData.setMaxPrice(fragment.maxPrice);
		}
		else
		{
			fragment.searchData.setMaxPrice(price);
		}
		
		if(progress == seekBar.getMax())
		{
			fragment.priceTitle.setText(fragment.getString(R.string.search_for_cars_under)
																 + " "
																 + DealerStore.getCurrent(fragment.getActivity()).getCurrencySymbol()
																 + fragment.maxPrice);
		}
		else if(price > 0)
		{
			fragment.priceTitle.setText(fragment.getString(R.string.search_for_cars_under)
																 + " "
																 + DealerStore.getCurrent(fragment.getActivity()).getCurrencySymbol()
																 + price);
		}
		else
		{
			fragment.priceTitle.setText(fragment.getString(R.string.search_for_cars_unspecified));
		}
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar seekBar)
	{
		
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar)
	{
		
	}
}
