/*
 * Lists service option strings, each row showing either a toggle that is not interactive or a
 * subtitle. Subtitles are read by position from the static
 * ScheduleServiceGuideSummary.summaryLines. That list must hold at least as many entries as items,
 * in the same order.
 */
package com.calnevex.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideSummary;

import java.util.ArrayList;

public final class ScheduleServiceAdapter extends ArrayAdapter {

	Context context;
	private ArrayList items;

	public ScheduleServiceAdapter(Context context, ArrayList items) {
		super(context, R.layout.schedule_service_list_item, items);
		this.items = items;
		this.context = context;
	}

	@Override
	public final View getView(int position, View view, ViewGroup viewgroup) {
		if (view == null) {
			LayoutInflater layoutinflater = (LayoutInflater) getContext()
					.getSystemService("layout_inflater");
			view = layoutinflater.inflate(R.layout.schedule_service_list_item,
					null);
		}
		if (items != null) {
			CompoundButton toggle = (CompoundButton) view
					.findViewById(R.id.ScheduleServiceItemToggle);
			TextView title = (TextView) view
					.findViewById(R.id.ScheduleServiceItemTitle);
			TextView subtitle = (TextView) view
					.findViewById(R.id.ScheduleServiceItemSubtitle);
			// Entries containing "loaner" or "rental" show the toggle instead of the subtitle.
			// Making it non-focusable and non-clickable lets row taps reach the list item rather
			// than the button.
			if (((String) (items.get(position))).contains("loaner")
					|| ((String) (items.get(position))).contains("rental")) {
				subtitle.setVisibility(View.GONE);
				toggle.setVisibility(View.VISIBLE);
				toggle.setFocusableInTouchMode(false);
				toggle.setFocusable(false);
				toggle.setClickable(false);
			} else {
				toggle.setVisibility(View.GONE);
				subtitle.setVisibility(View.VISIBLE);
			}
			title.setText((String) items.get(position));
			// This runs in both branches, so the subtitle text is set even while the subtitle is
			// hidden.
			subtitle.setText((CharSequence) ScheduleServiceGuideSummary.summaryLines
					.get(position));
		}
		return view;
	}
}
