package com.calnevex.dealerapp.pro.ui;

import android.content.Context;

import java.util.ArrayList;

/**
 * Roadside assistance list adapter that reports not all items as enabled.
 */
final class RoadsideAssistanceAdapter
		extends com.calnevex.dealerapp.pro.logic.adapters.RoadsideAssistanceAdapter {
	final RoadsideAssistanceActivity activity;

	RoadsideAssistanceAdapter(RoadsideAssistanceActivity activity, Context context, ArrayList list) {
		super(context, list);
		this.activity = activity;
	}

	/**
	 * Returning false makes the list ask the adapter whether each item is enabled.
	 */
	public final boolean areAllItemsEnabled() {
		return false;
	}
}
