/*
 * Runs HoursActivity's department image download on a background thread. When the download
 * finishes, onDepartmentImageDownloaded is called back on the main thread.
 */
package com.calnevex.dealerapp.pro.ui;

import android.os.AsyncTask;

final class HoursDownloadTask extends AsyncTask<Void, Void, Void> {
	
	final HoursActivity activity;
	
	HoursDownloadTask(HoursActivity activity) {
	  this.activity = activity;
	}// end Constructor

	@Override
	protected final Void doInBackground(Void avoid[]) {
	  // The worker thread is named so it can be picked out in thread listings while the download
	  // runs.
	  Thread.currentThread().setName(
	    "HoursActivity - DownloadDeptImage (AsyncTask)");
	  activity.downloadDepartmentImage();
	  return null;
	}// end doInBackground
	
	@Override
	protected final void onPostExecute(Void void1) {
	  activity.onDepartmentImageDownloaded();
	  super.onPostExecute(void1);
	}// end onPostExecute
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}// end onPreExecute
	
}// end HoursDownloadTask
