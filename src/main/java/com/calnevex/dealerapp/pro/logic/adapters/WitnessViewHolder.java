package com.calnevex.dealerapp.pro.logic.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

// A view holder for witness items 
final class WitnessViewHolder {
	public TextView nameText;
	public TextView addressText;
	public TextView phoneText;
	public TextView emailText;
	/**
	 * WitnessListAdapter fills only the four text fields above and hides this group. The fields
	 * below stay null there.
	 */
	LinearLayout otherDriverItems;
	// Other-driver rows (WitnessListAdapter2)
	TextView year, make, model, licenseNumber, licensePlate;
	TextView insuranceCompany, policyNumber, insurancePhone;

	WitnessViewHolder() {
	}
}
