/*
 * Runs the update check off the main thread with the context held by UpdateChecker, then on the
 * main thread shows the update-required dialog, or the no-update dialog only for a forced check,
 * unless the calling activity is closing, and records when the check ran.
 */
package com.calnevex.dealerapp.pro.logic;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;

import java.util.Calendar;

final class UpdateCheckTask extends AsyncTask {

	Context context;
	Boolean upToDate;

	{
		// Copied once at construction, so this task keeps its own context even after
		// UpdateChecker.context is cleared.
		context = UpdateChecker.context;
	}

	protected final Object doInBackground(Object[] parms) {
		upToDate = AppUtils.checkForUpdates(context, false);
		return true;
	}

	protected final void onPostExecute(Object result) {
		Boolean b = (Boolean) result;
		Activity screen = context instanceof Activity ? (Activity) context : null;
		// isDestroyed exists only from API 17, so the version test must come before that call.
		if (screen != null && (screen.isFinishing() || Build.VERSION.SDK_INT >= 17 && screen.isDestroyed())) {
			// the screen that asked was closed or recreated meanwhile: no dialog can be shown on it
			UpdateChecker.context = null;
		} else if (!upToDate) {
			UpdateChecker.showUpdateRequiredDialog();
		} else {
			if (UpdateChecker.forceCheck) {
				UpdateChecker.showNoUpdateFoundDialog();
			}
		}
		// The check time is saved even when no dialog was shown.
		UserPrefs.setLastCheckForUpdate(context, Calendar.getInstance().getTimeInMillis());
		super.onPostExecute(b);
	}
}
