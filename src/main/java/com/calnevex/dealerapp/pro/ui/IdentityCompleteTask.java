package com.calnevex.dealerapp.pro.ui;

import android.os.AsyncTask;

/**
 * Finishes the profile save once the customer and the device have been sent
 */
final class IdentityCompleteTask extends AsyncTask<Void, Void, Void> {

	final IdentityActivity activity;

	IdentityCompleteTask(IdentityActivity identityactivity) {
		activity = identityactivity;
	}

	/**
	 * The task has no background work; it only hands completeProfile to the main thread through
	 * onPostExecute.
	 */
	@Override
	protected final Void doInBackground(Void avoid[]) {
		Thread.currentThread().setName("IdentityActivity - Complete (AsyncTask)");
		return null;
	}

	@Override
	protected final void onPostExecute(Void void1) {
		activity.completeProfile();
		super.onPostExecute(void1);
	}
}
