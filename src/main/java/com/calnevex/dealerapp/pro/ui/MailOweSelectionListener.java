/*
 * Enables the amount owed input only while the ownership spinner shows the owe option, and dims
 * its layout otherwise.
 */
package com.calnevex.dealerapp.pro.ui;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.calnevex.dealerapp.R;

final class MailOweSelectionListener implements android.widget.AdapterView.OnItemSelectedListener {

	final MailActivity activity;

	MailOweSelectionListener(MailActivity mailActivity) {
		super();
		activity = mailActivity;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		// Matched against the localized owe string, ignoring case, with position indexing
		// ownershipOptions in spinner order.
		if (activity.ownershipOptions[position].equalsIgnoreCase(activity.getString(R.string.owe))) {
			// View.setAlpha exists only from API 11, so older devices just toggle the enabled
			// state.
			if (Build.VERSION.SDK_INT >= 11)
				activity.amountOwedLayout.setAlpha(1.0F);
			activity.amountOwedField.setEnabled(true);
			return;
		} else {
			if (Build.VERSION.SDK_INT >= 11)
				activity.amountOwedLayout.setAlpha(0.6F);
			activity.amountOwedField.setEnabled(false);
			return;
		}
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}
}
