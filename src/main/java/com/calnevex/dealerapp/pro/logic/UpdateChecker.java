/*
 * Limits update checks to one per day unless forced, and shows the dialogs that follow from them.
 * checkForUpdates stores the context and force flag in static fields. UpdateCheckTask and
 * RestartClickListener read these fields later, so a newer call replaces the context that a
 * pending check will use.
 */
package com.calnevex.dealerapp.pro.logic;

import android.app.AlertDialog;
import android.content.Context;

import com.calnevex.dealerapp.pro.data.UserPrefs;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public final class UpdateChecker {

	static Context context;
	static boolean forceCheck;

	// check for updates once per 24 hours
	private static final long CHECK_INTERVAL_MILLIS = TimeUnit.DAYS.toMillis(1);

	/**
	 * Restart relaunches the app, while Not Now cancels the dialog.
	 */
	static void showUpdateRequiredDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Update Required");
		builder.setMessage(
				"There is an update available for this app. A restart is required to apply updates. Would you like to restart?")
				.setPositiveButton("Restart", new RestartClickListener())
				.setNegativeButton("Not Now", new CancelClickListener());
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Shown only for forced checks that find the app up to date.
	 */
	static void showNoUpdateFoundDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("No Update Found");
		builder.setMessage("There were no new updates found.")
				.setNeutralButton("OK", new NoUpdateDismissListener());
		AlertDialog alert = builder.create();
		alert.show();
	}

	public static void checkForUpdates(Context context_) {
		checkForUpdates(context_, false);
	}

	public static void checkForUpdates(Context context_, boolean forceCheck_) {
		context = context_;
		forceCheck = forceCheck_;
		long lastCheckMillis = UserPrefs.getLastCheckForUpdate(context);
		long currentMillis = Calendar.getInstance().getTimeInMillis();
		// Example: a last check 25 hours ago exceeds the one-day interval, so a task starts, while
		// a check 23 hours ago starts one only when forced.
		if (currentMillis - lastCheckMillis > CHECK_INTERVAL_MILLIS || forceCheck) {
			new UpdateCheckTask().execute(new String[0]);
		}
	}
}
