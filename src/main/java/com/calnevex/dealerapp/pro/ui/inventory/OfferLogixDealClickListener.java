/*
 * When a deal in the list is tapped, logs an analytics event describing the vehicle and that deal.
 * It then opens the deal detail activity with the deal, along with the car-type text and chosen
 * vehicle that the list activity was itself started with.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.calnevex.dealerapp.pro.logic.models.OfferLogixDeal;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

final class OfferLogixDealClickListener implements AdapterView.OnItemClickListener
{
	final OfferLogixListActivity activity;
	final OfferLogixDeal[] deals;

	OfferLogixDealClickListener(OfferLogixListActivity activity,
										final OfferLogixDeal[] deals)
	{
		this.activity = activity;
		this.deals = deals;
	}

	@Override
	public final void onItemClick(final AdapterView<?> adapter, final View v,
			final int position, final long id)
	{		
		// The tapped position indexes straight into the deals array, so that array must be in the
		// same order as the list's rows.
		AnalyticsTracker.trackEvent(activity.context,
					 "inventory_offerlogix_list",
					 "button_press",
					 "deal/stock_no=" + activity.vehicle.stock
					 + "/vin_no=" + activity.vehicle.vin
					 + "/year="	+ activity.vehicle.year
					 + "/make=" + activity.vehicle.make
					 + "/model=" + activity.vehicle.model
					 + "/program_name="	+ deals[position].getProgramName()
					 + "/purchase_price=" + deals[position].getPurchasePrice()
					 + "/monthly_payment=" + deals[position].getMonthlyPayment()
					 + "/loan_term=" + deals[position].getTerm());
		
		Intent i = new Intent(activity.context, OfferLogixDetailActivity.class);
		// Putting the deal as an extra requires OfferLogixDeal to be parcelable or serializable.
		i.putExtra("offerLogixDeal", deals[position]);
		i.putExtra("carType", activity.getIntent().getStringExtra("carType"));
		// The cast picks the Parcelable putExtra overload for the generic value read from the
		// incoming intent.
		i.putExtra("chosenVehicle", (Parcelable) activity.getIntent().getParcelableExtra("chosenVehicle"));
		activity.startActivity(i);
	}
}
