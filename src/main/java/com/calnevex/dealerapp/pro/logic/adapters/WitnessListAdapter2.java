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
			
			viewHolder = new WitnessViewHolder();
     	
	     	viewHolder.name = (TextView)v.findViewById(R.id.proWitnessItemName);
	     	viewHolder.address = (TextView)v.findViewById(R.id.proWitnessItemAddress);
	     	viewHolder.phone = (TextView)v.findViewById(R.id.proWitnessItemPhone);
	     	viewHolder.email = (TextView)v.findViewById(R.id.proWitnessItemEmail);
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
			viewHolder = (WitnessViewHolder) v.getTag();
		}
		
		// Fill Layout with data
		if(witnesses != null) {
			viewHolder.name.setText(((VehicleListing) witnesses.get(position)).getName());
			viewHolder.address.setText(((VehicleListing) witnesses.get(position)).getAddress());
			viewHolder.phone.setText(((VehicleListing) witnesses.get(position)).getPhone());
			viewHolder.email.setText(((VehicleListing) witnesses.get(position)).getEmail());
			viewHolder.year.setText(((VehicleListing) witnesses.get(position)).getYear());
			viewHolder.make.setText(((VehicleListing) witnesses.get(position)).getMake());
			viewHolder.model.setText(((VehicleListing) witnesses.get(position)).getModel());
			viewHolder.licenseNumber.setText(((VehicleListing) witnesses.get(position)).getLicenseNumber());
			viewHolder.licensePlate.setText(((VehicleListing) witnesses.get(position)).getLicensePlate());
			viewHolder.insuranceCompany.setText(((VehicleListing) witnesses.get(position)).getInsuranceCompany());
			viewHolder.policyNumber.setText(((VehicleListing) witnesses.get(position)).getPolicyNumber());
			viewHolder.insurancePhone.setText(((VehicleListing) witnesses.get(position)).getInsurancePhone());
		}
		return v;
	}
}
