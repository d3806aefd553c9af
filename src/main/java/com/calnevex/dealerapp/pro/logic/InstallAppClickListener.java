package com.calnevex.dealerapp.pro.logic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

// "Install" button of the app-needed dialog: opens the needed app's store page
final class InstallAppClickListener implements DialogInterface.OnClickListener {

	final String packageId;
	final Context context;

	InstallAppClickListener(String packageId, Context context) {
		this.packageId = packageId;
		this.context = context;
	}

	public final void onClick(DialogInterface dialog, int id) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId));
		// Needed because the kept context may not be an Activity, and starting an activity from
		// such a context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		dialog.dismiss();
	}
}
