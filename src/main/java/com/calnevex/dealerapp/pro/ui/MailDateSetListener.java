/*
 * Stores the picked date in the activity's selectedDate calendar, leaving its time fields
 * untouched, and writes it into the shared requested date/time field as month/day/year.
 */
package com.calnevex.dealerapp.pro.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class MailDateSetListener implements DatePickerDialog.OnDateSetListener {
	final MailActivity activity;

	MailDateSetListener(MailActivity mailActivity) {
		super();
		activity = mailActivity;
	}

	@Override
	public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
		activity.selectedDate.set(Calendar.YEAR, year);
		activity.selectedDate.set(Calendar.MONTH, month);
		activity.selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		// The picker's month is zero-based like Calendar's, so month 0 is shown as 1.
		MailActivity.requestedDateTimeField.setText((new StringBuilder()).append(month + 1).append("/").append(dayOfMonth).append("/").append(year)
				.toString());
	}
}
