/*
 * Restart button handler that relaunches the app from the context UpdateChecker stored, then
 * finishes that context when it is an activity.
 */
package com.calnevex.dealerapp.pro.logic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class RestartClickListener implements DialogInterface.OnClickListener {

	public final void onClick(DialogInterface dialog, int id) {
		Intent launchIntent = UpdateChecker.context.getPackageManager().getLaunchIntentForPackage(
				UpdateChecker.context.getPackageName());
		// CLEAR_TOP removes activities above an existing copy of the launch activity.
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		UpdateChecker.context.startActivity(launchIntent);
		if ((UpdateChecker.context instanceof Activity)) {
			((Activity) UpdateChecker.context).finish();
		}
	}
}
