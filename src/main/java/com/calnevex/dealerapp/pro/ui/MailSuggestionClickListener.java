/*
 * Adds a chosen service type to the mail form's service field, building a comma-separated list,
 * then closes the service type dialog.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calnevex.dealerapp.R;

final class MailSuggestionClickListener implements android.widget.AdapterView.OnItemClickListener {

	final MailActivity activity;

	MailSuggestionClickListener(MailActivity mailActivity) {
		super();
		activity = mailActivity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Reveals the field and swaps the add button's background on every pick.
		activity.addServiceTypeButton.setBackgroundResource(R.drawable.message_form_add_button_bg_trans);
		activity.serviceTypeField.setVisibility(View.VISIBLE);
		String current = activity.serviceTypeField.getText().toString();
		// Matching an empty pattern is true only for empty text. With Oil change already present,
		// picking Tire rotation gives Oil change, Tire rotation.
		if (current.matches("")) {
			activity.serviceTypeField.setText((CharSequence) (activity.getServiceTypes()).get(position));
		} else {
			TextView serviceTypeView = activity.serviceTypeField;
			String prefix = current + ", ";
			String selected = (String) (activity.getServiceTypes()).get(position);
			current = prefix + selected;
			serviceTypeView.setText(current);
		}
		int length = activity.serviceTypeField.getText().toString().length();
		// Puts the cursor after the last character so further typing appends.
		activity.serviceTypeField.setSelection(length);
		activity.serviceTypeDialog.dismiss();
	}
}
