/*
 * Saves the requested service as an incomplete entry in the selected vehicle's service history,
 * then sends the mail form's message with SendMessageTask.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.DialogInterface;

import com.calnevex.dealerapp.pro.data.database.ServiceHistoryDao;
import com.calnevex.dealerapp.pro.logic.models.ServiceHistory;
import com.calnevex.dealerapp.pro.logic.models.Vehicle;

final class MailSaveServiceListener implements android.content.DialogInterface.OnClickListener {

	final MailActivity activity;

	MailSaveServiceListener(MailActivity mailActivity) {
		super();
		activity = mailActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ServiceHistory serviceHistory = new ServiceHistory();
		// The spinner position indexes activity.vehicles, so both must keep the same order.
		serviceHistory.setServiceHistoryName(((Vehicle) activity.vehicles.get(activity.vehicleSpinner.getSelectedItemPosition())).getCustomerVehicleId());
		serviceHistory.setService(activity.serviceTypeField.getText().toString());
		serviceHistory.setServiceDate(MailActivity.requestedDateTimeField.getText().toString());
		serviceHistory.setCompleted("false");
		serviceHistory.setComments(activity.commentsField.getText().toString());
		ServiceHistoryDao serviceHistoryDao = new ServiceHistoryDao(activity.context);
		// The DAO is opened and closed around the single insert, and the record is written before
		// the message task starts.
		serviceHistoryDao.open();
		serviceHistoryDao.insertServiceHistory(serviceHistory);
		serviceHistoryDao.close();
		new SendMessageTask(activity).execute();
	}
}
