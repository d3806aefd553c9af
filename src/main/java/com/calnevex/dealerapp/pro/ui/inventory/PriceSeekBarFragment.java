/*
 * Handles the price step of the inventory search. Each resume shows progress and starts a
 * PriceRangeLoadTask for the current query. That task calls setUpPriceSeekBar, which reads the
 * returned price bounds. When the range gives too few choices it goes straight to the search;
 * otherwise it shows a seek bar whose positions map to prices in the dealer's increment, and
 * PriceSeekBarListener turns moves into a maximum price.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.data.xml.InventorySearchData;
import com.calnevex.dealerapp.pro.logic.util.SearchHelper;

import java.net.MalformedURLException;
import java.net.URL;

public final class PriceSeekBarFragment extends Fragment
{
	SeekBar priceSeekBar;
	TextView priceTitle;
	int priceStep;
	int maxPrice;
	int minPrice;
	InventorySearchData searchData;
	InventorySearchActivity activity;

	static void setUpPriceSeekBar(PriceSeekBarFragment fragment)
	{
		// The range arrives as strings. The maximum is rounded up and the minimum down, so
		// "9999.5" and "1000.2" give bounds of 10000 and 1000.
		fragment.maxPrice =
				 (int) Math.ceil(Double.parseDouble((String) fragment.searchData.getPriceRange().get(1)));
		fragment.minPrice =
				 (int) Math.floor(Double.parseDouble((String) fragment.searchData.getPriceRange().get(0)));
		
		// Equal bounds leave only one price, so the search runs at once without showing the bar.
		if(fragment.maxPrice == fragment.minPrice)
		{
			fragment.activity.performSearch();
		}
		else
		{
			fragment.priceStep = 0;
	
			// The step comes from the dealer's price increment when it is set and non-empty; a
			// non-numeric value makes parseInt throw.
			if(DealerStore.getCurrent(fragment.activity).priceIncrement != null)
			{
				if(DealerStore.getCurrent(fragment.activity).priceIncrement.length() > 0)
				{
					fragment.priceStep =
						 Integer.parseInt(DealerStore.getCurrent(fragment.activity).priceIncrement);
				}
			}
			
			final int range = (fragment.maxPrice - fragment.minPrice);
			int progressMax;
			// Without a configured increment, step one unit at a time
			if (fragment.priceStep == 0) {
			    fragment.priceStep = 1;
			}
			// Integer division sets the number of positions. A range of 9000 with step 500 gives
			// 18; with step 4000 it gives 2, which is too few, so the search runs instead.
			progressMax = (range / fragment.priceStep);
	
			if(progressMax <= 2)
			{
				fragment.activity.performSearch();
			}
			else
			{
				fragment.priceSeekBar.setMax(progressMax);
				// The bar starts at the saved maximum's position, e.g. (5500 - 1000) / 500 = 9. A
				// saved maximum of 0 gives a negative value, which SeekBar clamps to 0.
				fragment.priceSeekBar.setProgress(
					 ((fragment.searchData.getMaxPrice() - fragment.minPrice) / fragment.priceStep));
	
				fragment.priceSeekBar.setVisibility(View.VISIBLE);
				fragment.priceTitle.setVisibility(View.VISIBLE);
				
				// A positive saved maximum is shown with the dealer's currency symbol; otherwise
				// the unspecified title is shown.
				if(fragment.searchData.getMaxPrice() > 0)
				{
					fragment.priceTitle.setText(fragment.getString(R.string.search_for_cars_under)
																		 + " "
																		 + DealerStore.getCurrent(
																			   fragment.getActivity()).getCurrencySymbol()
																		 + fragment.searchData.getMaxPrice());
				}
				else
				{
					fragment.priceTitle.setText(fragment.getString(
							R.string.search_for_cars_unspecified));
				}
				
				// The listener is attached after the initial setProgress, so that call does not
				// overwrite the saved maximum price.
				fragment.priceSeekBar.setOnSeekBarChangeListener(new PriceSeekBarListener(fragment));
			}
		}
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
											  final Bundle savedInstanceState)
	{
		return (container == null) ? null : inflater.inflate(R.layout.pro_inventory_search_price_fragment,
				container, false);
	}

	@Override
	public final void onActivityCreated(final Bundle bundle)
	{
		super.onCreate(bundle);
		
		// Views are looked up in the activity's hierarchy rather than this fragment's own view.
		priceSeekBar = (SeekBar) this.getActivity().findViewById(R.id.proInventoryPriceSeekBar);
		priceTitle =
			(TextView) this.getActivity().findViewById(R.id.proInventoryPriceSeekBarTitle);
	}
	
	@Override
	public final void onResume()
	{
		activity = (InventorySearchActivity) this.getActivity();
		activity.showProgress(true);
		searchData = activity.searchData;
		
		try
		{
			// Spaces are encoded as %20 because java.net.URL does not encode them; on a malformed
			// URL no load starts.
			URL url =
					new URL(SearchHelper.buildSearchFieldsUrl(this.getActivity(),
																  				  searchData.buildQuery(false)
																  				  ).replaceAll(" ", "%20"));
			new PriceRangeLoadTask(this).execute(searchData, url);
		}
		catch(MalformedURLException exception)
		{
			exception.printStackTrace();
		}
		
		super.onResume();
	}
}
