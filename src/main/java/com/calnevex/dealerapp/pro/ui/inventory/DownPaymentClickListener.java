/*
 * Handles a click by logging an analytics button-press event, tagged with the activity's tracking
 * path, and then opening the activity's refine dialog.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

final class DownPaymentClickListener implements View.OnClickListener
{
	final OfferLogixDetailActivity activity;

	DownPaymentClickListener(OfferLogixDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		// The event is logged before the dialog opens, so it is recorded even if the user then
		// backs out of the dialog.
		AnalyticsTracker.trackEvent(activity.context,
					 "inventory_offerlogix_detail",
					 "button_press",
					 "change_down_payment" + activity.trackingPath);
		
		OfferLogixDetailActivity.showRefineDialog(activity);
	}
}
