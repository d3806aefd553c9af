/*
 * Creates the customer and registers the device off the main thread. Back on the main thread it
 * finishes a new profile, stores the customer id if registration answered "true", and starts
 * IdentityCompleteTask.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Context;
import android.os.AsyncTask;

import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.logic.util.DevCenterUtils;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

final class IdentityVerifyTask extends AsyncTask<IdentityActivity, Void, Void> {

	final IdentityActivity activity;
	Context context;
	HttpEntity response;

	IdentityVerifyTask(IdentityActivity identityactivity) {
		activity = identityactivity;
	}

	@Override
	protected final Void doInBackground(IdentityActivity aidentityactivity[]) {
		activity.pendingValues = DevCenterUtils.createCustomer(context);
		response = DevCenterUtils.registerDevice(context);
		return null;
	}

	@Override
	protected final void onPostExecute(Void void1) {
		if (activity.isNewProfile) {
			IdentityActivity.onNewProfileSaved(activity);
		}
		String deviceRegistered = "";
		try {
			// If reading the response throws any of these three exceptions, registerForPush runs
			// and deviceRegistered stays empty.
			deviceRegistered = EntityUtils.toString(response);
		} catch (ParseException e) {
			IdentityActivity.registerForPush(activity);
		} catch (IOException e) {
			IdentityActivity.registerForPush(activity);
		} catch (IllegalArgumentException e) {
			IdentityActivity.registerForPush(activity);
		}
		// Only a body that is exactly "true" saves the id held in pendingValues[1], which was
		// filled in doInBackground.
		if (deviceRegistered.equals("true")) {
			UserPrefs.setCustomerId(activity.context, activity.pendingValues[1]);
		}
		// IdentityCompleteTask starts on every path, whether or not registration succeeded.
		new IdentityCompleteTask(activity).execute(new Void[0]);
		super.onPostExecute(void1);
	}

	@Override
	protected final void onPreExecute() {
		// context is captured on the main thread before doInBackground runs, so the background
		// calls see it already set.
		context = activity.context;
		super.onPreExecute();
	}
}
