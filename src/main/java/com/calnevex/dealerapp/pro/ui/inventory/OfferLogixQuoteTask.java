/*
 * Requests new payment quotes for the detail activity's vehicle with a given down payment.
 * onPreExecute shows the overlay, chooses a quote source and builds the request URL.
 * doInBackground loads the deal feed from that URL. onPostExecute opens the deal list with the
 * returned deals, or shows an error dialog, and hides the overlay either way.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.api.DealFeedLoader;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.logic.models.Inventory;
import com.calnevex.dealerapp.pro.logic.models.OfferLogixDeal;
import com.calnevex.dealerapp.pro.logic.util.Dialogs;

final class OfferLogixQuoteTask extends AsyncTask<Object, Void, Void>
{
	final OfferLogixDetailActivity activity;
	/**
	 * The down payment is the text the user entered and goes into the query exactly as given.
	 */
	final String downPayment;
	DealFeedLoader apiResponse;
	OfferLogixDeal[] deals;
	String requestUrl;
	String quoteSource;
	
	OfferLogixQuoteTask(OfferLogixDetailActivity activity,
										  final String downPayment)
	{
		this.activity = activity;
		this.downPayment = downPayment;
	}

	@Override
	protected final Void doInBackground(final Object... arg0)
	{
		Thread.currentThread().setName("OfferLogixDetailActivity - callOfferLogixApi (AsyncTask)");
		// The feed is loaded here off the main thread; onPostExecute treats a null or error
		// response as failure.
		apiResponse = new DealFeedLoader(this.requestUrl, true);
		return null;
	}

	@Override
	protected final void onPostExecute(final Void result)
	{
		if(apiResponse != null && !apiResponse.isError())
		{
			deals = apiResponse.getDeals();
			
			// Open the deal list
			Intent i = new Intent(activity.context, OfferLogixListActivity.class);
			i.putExtra("dealsArray", deals);
			// The car type is the year and model joined by one space, e.g. year 2015 and model X
			// give "2015 X".
			i.putExtra("carType", activity.vehicle.year + " " + activity.vehicle.model);
			i.putExtra("chosenVehicle", activity.vehicle);
			activity.startActivity(i);
			
			// The overlay is hidden after the list activity starts, so it covers the detail screen
			// until then.
			activity.overlay.setVisibility(View.GONE);
		}
		else
		{
			Dialogs.showMessageDialog(activity.context,
											activity.getString(R.string.error),
											activity.getString(R.string.cannot_calculate_payments_with_value));
			
			activity.overlay.setVisibility(View.GONE);
		}
	}

	@Override
	protected final void onPreExecute()
	{
		// The new-or-used value is read from the intent's chosen vehicle, while every URL field
		// comes from activity.vehicle.
		Inventory chosenVehicle = activity.getIntent().getParcelableExtra("chosenVehicle");
		activity.overlay.setVisibility(View.VISIBLE);
		
		AppConfig2 dealer = DealerStore.findByKeyword(activity.context, activity.vehicle.inventoryId);
		String uuid = dealer.offerLogixSources;
		// The dealer's source setting is a comma-separated list; splitting "a,b" gives two
		// entries.
		String[] uuidArray = uuid.split(",");
		
		// With a single entry, that source is used for every vehicle. With two or more, new
		// vehicles take the first and used vehicles the second, so "a,b" gives b for a used car.
		if(uuidArray.length == 1)
		{
			quoteSource = uuidArray[0];
		}
		else if(chosenVehicle.newUsed.equals("new") && uuidArray.length > 1)
		{
			quoteSource = uuidArray[0];
		}
		else if(chosenVehicle.newUsed.equals("used") && uuidArray.length > 1)
		{
			quoteSource = uuidArray[1];
		}
		
		// Commas are stripped so the odometer is digits only, e.g. "45,210" becomes "45210".
		String mileageNumbersOnly = activity.vehicle.mileage.replace(",", "");
		// The URL is built on the main thread before the worker starts, so doInBackground only
		// reads the finished requestUrl.
		this.requestUrl = "http://www.leaseasp.com/quote/vindecoderaj.php?"
							  			+ "&Source=" + this.quoteSource
							  			+ "&VIN=" + activity.vehicle.vin
							  			+ "&DownPayment=" + downPayment
							  			+ "&Purchase=" + activity.deal.getPurchasePrice()
							  			+ "&Odometer=" + mileageNumbersOnly
							  			+ "&sxml=1&answerfrom=dom";
		
		Log.d("TEST", requestUrl);
	}
}
