/*
 * Caches one deal row's background layout and its divider, term and payment text views.
 */
package com.calnevex.dealerapp.pro.logic.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

final class OfferLogixViewHolder {	
	public LinearLayout background;
	public TextView divider;
	public TextView loanType;
	public TextView payment;
}
