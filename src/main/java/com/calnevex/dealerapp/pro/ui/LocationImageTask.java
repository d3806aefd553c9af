/*
 * Saves the current dealer store's background image on a worker thread, then reacts on the UI
 * thread. On success it starts a LocationSelectedTask with the context, the value 1, the loaded
 * background and the blurred-background name; on failure it hides the progress layout.
 */
package com.calnevex.dealerapp.pro.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.BackgroundImageSaver;
import com.calnevex.dealerapp.pro.data.ImageNames;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.data.xml.ImageResources;

final class LocationImageTask extends AsyncTask {
	final LocationSelectorActivity activity;

	@Override
	protected final Object doInBackground(Object params[]) {
		// Naming the worker thread makes this job recognisable in logs and thread dumps.
		Thread.currentThread().setName("LocationSelectionActivity - DownloadLocationImage (AsyncTask)");
		return BackgroundImageSaver.saveBackgroundImage(DealerStore.getCurrent(activity.context),
				activity.context);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean success = (Boolean) result;
		// Unboxing the result here throws a NullPointerException if the saver returned null.
		if (success) {
			LocationSelectedTask selectedTask = new LocationSelectedTask(activity);
			Object params[] = new Object[4];
			params[0] = activity.context;
			params[1] = Integer.valueOf(1);
			params[2] = ImageResources.loadBackground(activity.context);
			params[3] = ImageNames.blurredBackgroundName(activity.context);
			selectedTask.execute(params);
		} else {
			Log.d("TEST", "Couldn't find images!");
			// Hiding the progress layout keeps the screen from staying in a loading state after a
			// failed save.
			activity.findViewById(R.id.locationSelectorProgressBarLayout).setVisibility(View.GONE);
		}
		super.onPostExecute(success);
	}

	LocationImageTask(LocationSelectorActivity locationSelectorActivity) {
		super();
		activity = locationSelectorActivity;
	}

}
