/*
 * Lists financing deals, where some entries are group headers and the rest show a term in months
 * and a monthly payment. Header rows are drawn as grey dividers with a readable group name and
 * can't be selected.
 */
package com.calnevex.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.models.OfferLogixDeal;

import java.text.NumberFormat;
import java.util.Locale;

public final class OfferLogixAdapter extends ArrayAdapter {
	Context 			context;
	OfferLogixDeal[] 	deals; 

	public OfferLogixAdapter(Context ctx, OfferLogixDeal[] items) {
		super(ctx, R.layout.pro_offer_logix_list_item, items);
		deals = items;
		context = ctx;
	}

	public final boolean isEnabled(int position) {		
		return !deals[position].isHeader();
	}
	
	/**
	 * Returning false here makes the list ask isEnabled for each row, which keeps header rows
	 * unclickable.
	 */
	public boolean areAllItemsEnabled() {return false;}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		OfferLogixViewHolder viewHolder = null;
		// Null Check (Better performance for lists)
		if(v == null) {
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService
					(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.pro_offer_logix_list_item, null);
			
	     	viewHolder = new OfferLogixViewHolder();
	     	viewHolder.background = (LinearLayout) v.findViewById(R.id.proOfferLogixListItemBackground);
	     	viewHolder.divider = (TextView)v.findViewById(R.id.proOfferLogixListItemDivider);
	     	viewHolder.loanType = (TextView)v.findViewById(R.id.proOfferLogixListItemLoanType);
	     	viewHolder.payment = (TextView)v.findViewById(R.id.proOfferLogixListItemPayment);
			
			v.setTag(viewHolder);			
		}else {
			viewHolder = (OfferLogixViewHolder) v.getTag();
		}
		
		// Fill layout with data
		if(deals != null){
			OfferLogixDeal deal = deals[position];

			// Payments are always formatted as US dollars, whatever the device locale.
			NumberFormat usFormat = NumberFormat.getCurrencyInstance(Locale.US);

			// Both kinds of row set the visibility of all three text views and the background,
			// since recycled views can switch kinds.
			if(deal.isHeader()){
				viewHolder.divider.setVisibility(View.VISIBLE);
				viewHolder.loanType.setVisibility(View.GONE);
				viewHolder.payment.setVisibility(View.GONE);
				viewHolder.background.setBackgroundResource(R.color.lightGrey);
				
				String header = deal.getGroupName();
				// Known group names map to display labels, ignoring case: for example "Closed End"
				// becomes "Lease(Closed End)" and "Loan" becomes "Finance"; any other name is
				// shown unchanged.
				if (header.equalsIgnoreCase("Closed End")){
					header = "Lease(Closed End)";
				} else if (header.equalsIgnoreCase("Open End")){
					header = "Lease(Open End)";
				} else if (header.equalsIgnoreCase("Balloon")){
					header = "Balloon Financing";
				} else if (header.equalsIgnoreCase("Loan")){
					header = "Finance";
				}
				viewHolder.divider.setText(header);
				viewHolder.payment.setText("");
			}else{
				viewHolder.divider.setVisibility(View.GONE);
				viewHolder.loanType.setVisibility(View.VISIBLE);
				viewHolder.payment.setVisibility(View.VISIBLE);
				viewHolder.background.setBackgroundResource(R.color.white);
				
				viewHolder.loanType.setText(deal.getTerm() + " months");
				// The payment string must parse as a number or parseDouble throws; for example
				// "349.5" is shown as "$349.50".
				viewHolder.payment.setText(usFormat.format(Double.parseDouble(deal.getMonthlyPayment())));
			}
		}
		return v;
	}

}
