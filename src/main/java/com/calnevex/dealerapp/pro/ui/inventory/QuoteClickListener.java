/*
 * Handles a click by logging an analytics "quote" event with the activity's tracking path and then
 * asking the detail activity to request a quote.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

final class QuoteClickListener implements View.OnClickListener
{
	final OfferLogixDetailActivity activity;

	QuoteClickListener(OfferLogixDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		AnalyticsTracker.trackEvent(activity.context,
					 "inventory_offerlogix_detail",
					 "button_press",
					 "quote" + activity.trackingPath);
		
		OfferLogixDetailActivity.requestQuote(activity);
	}
}
