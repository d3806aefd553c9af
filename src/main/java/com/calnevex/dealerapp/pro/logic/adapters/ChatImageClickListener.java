/*
 * Opens ImageActivity for the full-size attachment of the chat item at a fixed position, logging
 * an analytics event first. The image URL is built from the appcenter string resource plus the
 * item's fullImageUrl.
 */
package com.calnevex.dealerapp.pro.logic.adapters;

import android.content.Intent;
import android.view.View;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.models.ChatItem;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.ui.ImageActivity;

final class ChatImageClickListener implements View.OnClickListener {

	final ChatAdapter adapter;
	/**
	 * Captured when the row was bound; the item is looked up again at click time.
	 */
	private final int position;

	ChatImageClickListener(ChatAdapter chatadapter, int i) {

		adapter = chatadapter;
		position = i;
	}

	@Override
	public final void onClick(View v) {
		// Log click to analytics
		AnalyticsTracker.trackEvent(adapter.context, "my_garage_virtual_service_manager",
				"button_press", "attachment");

		Intent intent = new Intent(adapter.context, ImageActivity.class);
		// Passes the full image URL under the "imageUrl" extra.
		intent.putExtra("imageUrl",adapter.context.getString(R.string.appcenter) + ((ChatItem) adapter.items.get(position)).fullImageUrl);
		adapter.context.startActivity(intent);
	}
}
