package com.calnevex.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.models.DealerLocation;

import java.util.List;

// Adapter for witness list items
public final class WitnessListAdapter extends ArrayAdapter {
	Context context;
	List items;

	/**
	 * ArrayAdapter keeps this same list, so getCount and the items.get calls below index the same
	 * elements.
	 */
	public WitnessListAdapter(Context ctx, List obj) {
		super(ctx, R.layout.pro_witness_list_item, obj);
		items = obj;
		context = ctx;
	}

	// returns a view for an item at given position
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		WitnessViewHolder holder;
		// Null view: inflate layout
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
			view = inflater.inflate(R.layout.pro_witness_list_item, null);
			holder = new WitnessViewHolder();
			// Populate view holder
			holder.otherDriverItems = (LinearLayout) view.findViewById(R.id.proWitnessOtherDriverItems);
			holder.nameText = (TextView) view.findViewById(R.id.proWitnessItemName);
			holder.addressText = (TextView) view.findViewById(R.id.proWitnessItemAddress);
			holder.phoneText = (TextView) view.findViewById(R.id.proWitnessItemPhone);
			holder.emailText = (TextView) view.findViewById(R.id.proWitnessItemEmail);
			// Other-driver rows are hidden once when the view is created. Nothing here shows them
			// again, so recycled views keep them hidden.
			holder.otherDriverItems.setVisibility(View.GONE);
			view.setTag(holder);
		} else {
			holder = (WitnessViewHolder) view.getTag();
		}
		// Set fields of witness holder to fields of DealerLocation object at given position
		if (items != null) {
			// Every row is filled from the DealerLocation at the same position.
			holder.nameText.setText(((DealerLocation) items.get(position)).getName());
			holder.addressText.setText(((DealerLocation) items.get(position)).getAddress());
			holder.phoneText.setText(((DealerLocation) items.get(position)).getCity());
			holder.emailText.setText(((DealerLocation) items.get(position)).getPostalCode());
		}
		return view;
	}
}
