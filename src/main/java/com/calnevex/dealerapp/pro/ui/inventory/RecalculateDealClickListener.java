/*
 * Handles a dialog button by logging an analytics event, passing the text from the dialog's field
 * to the detail activity's deal recalculation, and dismissing the dialog.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.content.DialogInterface;
import android.widget.EditText;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

final class RecalculateDealClickListener implements DialogInterface.OnClickListener
{
	final OfferLogixDetailActivity activity;
	final EditText text;

	RecalculateDealClickListener(OfferLogixDetailActivity activity, EditText text) 
	{
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void onClick(final DialogInterface alertDialog, final int which)
	{
		AnalyticsTracker.trackEvent(activity.context,
					 "inventory_offerlogix_detail",
					 "button_press",
					 "recalculate_deal" + activity.trackingPath);
		
		// The text is read at click time rather than at construction, so it holds what the user
		// typed; it is passed on unchecked and may be empty.
		OfferLogixDetailActivity.recalculateDeal(activity, text.getText().toString());
		alertDialog.dismiss();
	}
}
