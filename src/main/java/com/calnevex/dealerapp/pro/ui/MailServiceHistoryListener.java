/*
 * Hands the mail form's service type, requested date/time, selected vehicle id and comments to
 * ServiceHistoryActivity. The activity is flagged as coming from the mail form and started for a
 * result with request code 75.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.calnevex.dealerapp.pro.logic.models.Vehicle;
import com.calnevex.dealerapp.pro.ui.mygarage.ServiceHistoryActivity;

final class MailServiceHistoryListener implements android.content.DialogInterface.OnClickListener {

	final MailActivity activity;

	MailServiceHistoryListener(MailActivity mailActivity) {
		super();
		activity = mailActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, ServiceHistoryActivity.class);
		intent.putExtra("fromMailActivity", true);
		intent.putExtra("service_type", activity.serviceTypeField.getText().toString());
		intent.putExtra("requested_datetime", MailActivity.requestedDateTimeField.getText().toString());
		// The vehicle is chosen by the spinner's position in activity.vehicles, so the two lists
		// must match in order.
		intent.putExtra("customerVehicleId", ((Vehicle) activity.vehicles.get(activity.vehicleSpinner.getSelectedItemPosition())).getCustomerVehicleId());
		intent.putExtra("comments", activity.commentsField.getText().toString());
		activity.startActivityForResult(intent, 75);
	}
}
