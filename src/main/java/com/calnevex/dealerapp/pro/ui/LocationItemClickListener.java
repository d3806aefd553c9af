/*
 * Handles a tap in the location list: logs the chosen dealer, makes it the current one, forgets
 * the last opened fragment and stores its address. It also starts LocationMenuTask, which leads on
 * to LocationImageTask and LocationSelectedTask.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;
import android.widget.AdapterView;

import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

import java.util.ArrayList;

final class LocationItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final LocationSelectorActivity activity;
	/**
	 * Dealer configurations in list order; the tapped position indexes both this list and
	 * DealerStore, so the two must share an order.
	 */
	final ArrayList items;

	LocationItemClickListener(LocationSelectorActivity locationSelectorActivity, ArrayList list) {
		super();
		activity = locationSelectorActivity;
		items = list;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		AnalyticsTracker.trackEvent(activity.context, "location_selector", "button_press", (new StringBuilder()).append("location/id=").append(
				((AppConfig2) items.get(position)).id).append("/name=").append(((AppConfig2) items.get(position)).name).toString());
		DealerStore.selectByIndex(activity.context, position);
		UserPrefs.setLastFragment(activity.context, null);
		(new LocationMenuTask(activity)).execute(new Void[0]);
		UserPrefs.setLocationAddress(activity.context, ((AppConfig2) items.get(position)).address);
	}
}
