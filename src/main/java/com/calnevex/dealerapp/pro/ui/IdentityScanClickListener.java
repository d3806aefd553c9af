/*
 * On click, logs a rewards_barcode_scanner button press and opens CameraActivity for a result.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Intent;
import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

final class IdentityScanClickListener implements View.OnClickListener {

	final IdentityActivity activity;

	IdentityScanClickListener(IdentityActivity identityactivity) {
		activity = identityactivity;
	}

	@Override
	public final void onClick(View view) {
		AnalyticsTracker.trackEvent(activity.context, activity.profileAction, "button_press",
				"rewards_barcode_scanner");
		Intent cameraIntent = new Intent(activity.context, CameraActivity.class);
		cameraIntent.putExtra("fromWhatActivity", "from_identity");
		// The launch is marked from_identity in the fromWhatActivity extra, and the result comes
		// back to IdentityActivity with request code 1.
		activity.startActivityForResult(cameraIntent, 1);
	}
	
}// end IdentityScanClickListener
