/*
 * Last step of the location switch: BitmapSaveTask does the background work with the arguments
 * from LocationImageTask. On completion this task hides the progress overlay shown by
 * LocationMenuTask and opens ActionBarTabs.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.BitmapSaveTask;

final class LocationSelectedTask extends BitmapSaveTask {
	RelativeLayout progressLayout;
	final LocationSelectorActivity activity;

	@Override
	protected final void onPostExecute(Object result) {
		progressLayout.setVisibility(View.GONE);
		Intent intent = new Intent(activity, ActionBarTabs.class);
		activity.startActivity(intent);
	}

	@Override
	protected final void onPreExecute() {
		progressLayout = (RelativeLayout) activity.findViewById(R.id.locationSelectorProgressBarLayout);
	}

	LocationSelectedTask(LocationSelectorActivity locationSelectorActivity) {
		super();
		activity = locationSelectorActivity;
	}

}
