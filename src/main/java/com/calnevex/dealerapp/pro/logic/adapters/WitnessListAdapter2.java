/*
 * Shows a list of vehicle listing records in a witness row layout, copying twelve listing fields
 * into twelve text views. Views are looked up once per inflated row and kept in a holder stored as
 * the view's tag.
 */
package com.calnevex.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.models.VehicleListing;

import java.util.List;

public final class WitnessListAdapter2 extends ArrayAdapter {
	Context context;
	List witnesses;

	public WitnessListAdapter2(Context ctx, List items) {
		super(ctx, R.layout.pro_witness_list_item, items);
		// Keeps the same list passed to the superclass, which supplies the row count, so both see
		// the same records.
		witnesses = items;
		context = ctx;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		WitnessViewHolder viewHolder = null;
		
		// Null Check (Better performance for lists)
		if(v == null) {
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService
			(Context.LAYOUT_INFLATER_SERVICE);

			// Inflate the layout
			v = vi.inflate(R.layout.pro_witness_list_item, null);
			
			// The holder is built only for newly inflated rows; recycled rows reuse the one in
			// their tag, which is why every view is filled below on each call.
			viewHolder = new WitnessViewHolder();
     	
	     	viewHolder.nameText = (TextView)v.findViewById(R.id.proWitnessItemName);
	     	viewHolder.addressText = (TextView)v.findViewById(R.id.proWitnessItemAddress);
	     	viewHolder.phoneText = (TextView)v.findViewById(R.id.proWitnessItemPhone);
	     	viewHolder.emailText = (TextView)v.findViewById(R.id.proWitnessItemEmail);
	     	viewHolder.year = (TextView)v.findViewById(R.id.proWitnessItemYear);
	     	viewHolder.make = (TextView)v.findViewById(R.id.proWitnessItemMake);
	     	viewHolder.model = (TextView)v.findViewById(R.id.proWitnessItemModel);
	     	viewHolder.licenseNumber = (TextView)v.findViewById(R.id.proWitnessItemLicenseNumber);
	     	viewHolder.licensePlate = (TextView)v.findViewById(R.id.proWitnessItemLicensePlate);
	     	viewHolder.insuranceCompany = (TextView)v.findViewById(R.id.proWitnessItemInsuranceCo);
	     	viewHolder.policyNumber = (TextView)v.findViewById(R.id.proWitnessItemPolicyNumber);
	     	viewHolder.insurancePhone = (TextView)v.findViewById(R.id.proWitnessItemInsurancePhone);
			
			v.setTag(viewHolder);	
		}
		else {
			// A recycled view must carry a holder from this adapter, or the cast throws.
			viewHolder = (WitnessViewHolder) v.getTag();
		}
		
		// Fill Layout with data
		if(witnesses != null) {
			// Each list item must be a VehicleListing or the cast throws. Each view gets the value
			// from the getter on its own line, whatever the view's id; for example the phone view
			// receives the city and the email view the postal code.
			viewHolder.nameText.setText(((VehicleListing) witnesses.get(position)).getName());
			viewHolder.addressText.setText(((VehicleListing) witnesses.get(position)).getAddress());
			viewHolder.phoneText.setText(((VehicleListing) witnesses.get(position)).getCity());
			viewHolder.emailText.setText(((VehicleListing) witnesses.get(position)).getPostalCode());
			viewHolder.year.setText(((VehicleListing) witnesses.get(position)).getModel());
			viewHolder.make.setText(((VehicleListing) witnesses.get(position)).getTrim());
			viewHolder.model.setText(((VehicleListing) witnesses.get(position)).getColor());
			viewHolder.licenseNumber.setText(((VehicleListing) witnesses.get(position)).getMake());
			viewHolder.licensePlate.setText(((VehicleListing) witnesses.get(position)).getVin());
			viewHolder.insuranceCompany.setText(((VehicleListing) witnesses.get(position)).getPrice());
			viewHolder.policyNumber.setText(((VehicleListing) witnesses.get(position)).getMileage());
			viewHolder.insurancePhone.setText(((VehicleListing) witnesses.get(position)).getStockNumber());
		}
		return v;
	}
}
