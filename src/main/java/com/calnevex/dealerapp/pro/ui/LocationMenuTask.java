/*
 * Second step of the location switch: shows the progress overlay and downloads the current
 * dealer's menu plist to a local file in the background. It then starts LocationImageTask whatever
 * the download outcome.
 */
package com.calnevex.dealerapp.pro.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;

import java.io.IOException;

final class LocationMenuTask extends AsyncTask {
	/**
	 * Overlay made visible here and hidden later by LocationSelectedTask once the chain completes.
	 */
	RelativeLayout progressLayout;
	final LocationSelectorActivity activity;

	@Override
	protected final Object doInBackground(Object params[]) {
		return loadMenuData();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The result is not inspected, and loadMenuData returns true in every path, so the next
		// step always runs.
		Boolean success = (Boolean) result;
		LocationImageTask imageTask = new LocationImageTask(activity);
		Void noParams[] = new Void[0];
		imageTask.execute(noParams);
		super.onPostExecute(success);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressLayout = (RelativeLayout) activity
				.findViewById(R.id.locationSelectorProgressBarLayout);
		progressLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Downloads only when the dealer has a non-empty menu URL. The file name joins MainMenuItems,
	 * the dealer id and .plist, so id 7 gives MainMenuItems7.plist. An IOException is printed and
	 * swallowed, leaving the result true.
	 */
	private Boolean loadMenuData() {
		String fileName;
		String LocId;
		Boolean result;
		Thread.currentThread().setName(
				"LocationSelectionActivity - DownloadMenuData (AsyncTask)");
		result = Boolean.valueOf(true);
		String menuUrl = DealerStore.getCurrent(activity.context).menuPlistUrl;
		if (menuUrl != null && menuUrl.length() > 0) {
			AppConfig2 appConfig = DealerStore.getCurrent(activity.context);
			String menuPLitUrl = appConfig.menuPlistUrl;
			LocId = appConfig.id;
			if (menuPLitUrl != null && !menuPLitUrl.equalsIgnoreCase("")) {
				fileName = (new StringBuilder()).append("MainMenuItems")
						.append(LocId).append(".plist").toString();
				try {
					AppUtils.downloadToFile(fileName, menuPLitUrl,
							activity.context);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	LocationMenuTask(LocationSelectorActivity locationSelectorActivity) {
		super();
		activity = locationSelectorActivity;
	}

}
