/*
 * Downloads the bitmap at the first URL passed to execute, off the main thread. Afterwards it
 * hides ImageActivity's progress bar and shows the image.
 */
package com.calnevex.dealerapp.pro.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.AppUtils;

final class ImageDownloadTask extends AsyncTask<String, Void, Void> {
	Bitmap bitmap;
	final ImageActivity activity;
	
	ImageDownloadTask(ImageActivity imageactivity) {
		activity = imageactivity;
	}

	@Override
	protected final Void doInBackground(String as[]) {
		bitmap = AppUtils.downloadBitmap(as[0]);
		return null;
	}

	@Override
	protected final void onPostExecute(Void void1) {
		Thread.currentThread().setName(
				"ImageActivity-DownloadLargeImage(AsyncTask)");
		// The bitmap is kept on the activity as well as being shown in its ImageView.
		activity.bitmap = bitmap;
		activity.progressBar.setVisibility(View.GONE);
		activity.imageView.setImageBitmap(activity.bitmap);
		super.onPostExecute(void1);
	}
	
}// ImageDownloadTask
