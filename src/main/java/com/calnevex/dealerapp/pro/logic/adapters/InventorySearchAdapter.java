/*
 * Backs a multiple-choice filter list in which row 0 is always an "All" entry and the other rows
 * are filter values. Each bind reads checkbox state from the hosting activity's search data. Each
 * checkbox's listener writes changes back to that same object and asks the adapter to redraw. For
 * the make field, the leading sorted rows are drawn bold in the dealer's highlight color.
 */
package com.calnevex.dealerapp.pro.logic.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.data.xml.InventorySearchData;
import com.calnevex.dealerapp.pro.logic.FilterField;
import com.calnevex.dealerapp.pro.ui.inventory.InventorySearchActivity;

import java.util.ArrayList;
import java.util.List;

public final class InventorySearchAdapter extends ArrayAdapter {
	private ArrayList	items;
	InventorySearchData searchData;

	public InventorySearchAdapter(Activity activity) {
		super(activity, android.R.layout.simple_list_item_multiple_choice, (List) null);
		// Starts with a list holding only "All", so getCount is 1 until setItems is called; the
		// list passed to super is null, so counting and lookups go through items instead.
		items = withAllOption(null);
		// The activity must be an InventorySearchActivity or this cast throws; the adapter keeps a
		// reference to that activity's search data, so both see the same filters.
		searchData = ((InventorySearchActivity) activity).searchData;
	}

	@Override
    public final int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
    public final View getView(final int position, View view, final ViewGroup parent) {
		InventorySearchViewHolder viewHolder = null;

		if (view == null) {
			final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.pro_inventory_search_list_item, null);

			viewHolder = new InventorySearchViewHolder();
			viewHolder.text = (TextView) view.findViewById(R.id.proInventorySearchListItemText);

			viewHolder.checkBox = (CheckBox) view.findViewById(R.id.proInventorySearchListItemCheckBox);
			viewHolder.checkBox.setOnCheckedChangeListener(new InventorySearchCheckListener(this, viewHolder));

			view.setTag(viewHolder);
		} else {
			viewHolder = (InventorySearchViewHolder) view.getTag();
		}

		if (items != null) {
			// Text is set before setChecked so that, if setChecked fires the listener, the
			// listener reads this row's label rather than the one left from a recycled row.
			viewHolder.text.setText((String) items.get(position));

			if (position == 0) {
				viewHolder.checkBox.setChecked(!searchData.hasFilters());
			} else {
				viewHolder.checkBox.setChecked(searchData.hasFilter(viewHolder.text.getText().toString()));
			}
			
			// Check if this is the make field
			if (searchData.getType() == FilterField.MAKE && position != 0 && position <= searchData.getSortedCount()) {
				// Example: with a sorted count of 3, rows 1 to 3 are highlighted and row 4 is not;
				// the else branch resets color and weight because rows are recycled.
				String color = DealerStore.getCurrent(getContext()).getHighlightColor();
				// A null or empty dealer color falls back to red; a non-empty value that
				// Color.parseColor cannot parse throws.
				if (color == null || color.length() == 0) {
				    color = "#FF0000";
				}

				viewHolder.text.setTextColor(Color.parseColor(color));
				viewHolder.text.setTypeface(null, Typeface.BOLD);
			} else {
				viewHolder.text.setTextColor(Color.BLACK);
				viewHolder.text.setTypeface(null, Typeface.NORMAL);
			}
		}

		return view;
	}

	public final void setItems(ArrayList items) {
		this.items = withAllOption(items);
		notifyDataSetChanged();
	}
	
	/**
	 * Inserts "All" at the front of the given list in place, so the caller's list is changed. A
	 * list already starting with "All" is left as is, and a null or empty one is replaced by a new
	 * list holding just "All". Example: [Ford, Honda] becomes [All, Ford, Honda].
	 */
	private static ArrayList withAllOption(ArrayList items) {
		if (items != null && items.size() > 0 && !((String) items.get(0)).equals("All")) { 
			items.add(0, "All");
		} else if (items == null || items.size() == 0) {
			items = new ArrayList();
			items.add("All");
		}
		return items;
	}
}
