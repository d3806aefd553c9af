/*
 * Opens the detail screen for a tapped push message. It saves the tapped position so a reload can
 * scroll back to it, passes the message as the "pushMessage" extra, and logs an analytics event
 * whose label holds the message id and subject, e.g. "push_message/message_id=12/subject=Sale".
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calnevex.dealerapp.pro.logic.models.PushMessage;

/**
 * Item click listener for the push message list
 */
final class PushMessageItemClickListener2
		implements AdapterView.OnItemClickListener {

	final PushMessageFragment fragment;

	PushMessageItemClickListener2(PushMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long duration) {
		fragment.savePosition(position);

        final Intent intent = new Intent(fragment.getActivity(), PushMessageDetailActivity.class);
		// The position indexes fragment.pushMessages directly. That matches the rows because
		// setupAdapter builds the adapter around this same list.
		final PushMessage pm = (PushMessage) fragment.pushMessages.get(position);
		intent.putExtra("pushMessage", pm);
		fragment.getActivity().startActivity(intent);
        com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker.trackEvent(fragment.context, "push_messages_list", "button_press", (new StringBuilder()).append("push_message/message_id=").append(pm.pushMessageId).append("/subject=").append(pm.subject).toString());
	}
}
