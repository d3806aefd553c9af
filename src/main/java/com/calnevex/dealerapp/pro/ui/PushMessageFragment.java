/*
 * Shows the push messages for the current dealer and refreshes them on demand. onActivityCreated
 * finds the views and calls loadPushMessages, which parses the stored messages, prunes them, sorts
 * them newest first, rebinds the adapter and records the view time. The refresh menu item runs
 * PushMessageDownloadTask2, whose chain ends in PushMessageLoadTask calling loadPushMessages
 * again. The listener and task classes in this package read and change these package-private
 * fields directly.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calnevex.dealerapp.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows the current list of push messages and handles user interaction with the
 * messages.
 *
 */
public class PushMessageFragment extends Fragment {
	Context context;
	com.calnevex.dealerapp.pro.logic.models.AppConfig2 dealerInfo;
	ListView listView;
	RelativeLayout emptyLayout;
	com.calnevex.dealerapp.pro.logic.adapters.PushMessageAdapter adapter;
	ArrayList pushMessages;
	RelativeLayout loadingLayout;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// With no container, the view is null and the options menu is not enabled.
		View view = null;
		if(container != null) {
			this.setHasOptionsMenu(true);
			view = inflater.inflate(R.layout.pro_postboard_tab, container, false);
		}

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getActivity();
		// Views are found through the activity, so the inflated layout must already be attached to
		// it.
		ImageView img = (ImageView) getActivity().findViewById(R.id.postBoardBgLayout);

		img.setImageBitmap(com.calnevex.dealerapp.pro.data.xml.ImageResources.loadBackgroundOrPlaceholder(getActivity()));
		loadingLayout = (RelativeLayout) getActivity().findViewById(R.id.ProPostBoardLoadingLayout);
		emptyLayout = (RelativeLayout) getActivity().findViewById(R.id.proPostBoardEmpty);
		listView = (ListView) getActivity().findViewById(R.id.proPostBoardListView);

		dealerInfo = com.calnevex.dealerapp.pro.data.xml.DealerStore.getCurrent(getActivity());

		loadPushMessages();
	}

	/**
	 * Builds a new adapter around the current list each time. It is called from loadPushMessages
	 * and from onResume, so the adapter always wraps the list object that item clicks index into.
	 */
	private void setupAdapter() {
		// Replacing null with an empty list keeps the adapter and the later size checks working.
		if (pushMessages == null)
			pushMessages = new ArrayList();

		adapter = new com.calnevex.dealerapp.pro.logic.adapters.PushMessageAdapter(getActivity(), pushMessages);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new PushMessageItemClickListener2(this));
	}

	final void savePosition(int position) {
		// The key "pushMessageListPosition" is the same name that PushMessageLoadTask reads to
		// restore the scroll position.
		com.calnevex.dealerapp.pro.data.UserPrefs.putInt2(context, "pushMessageListPosition", position);
	}

	@Override
	public void onStart() {
		super.onStart();
		com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker.trackScreen(context, "Push Messages List");
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		setupAdapter();
		super.onResume();
	}

    final void loadPushMessages() {
		// Messages are read for the current dealer id and then pruned for that id; the list
		// reference is replaced both times.
		pushMessages = com.calnevex.dealerapp.pro.data.xml.PushMessageParser.loadPushMessagesForLocation(context, dealerInfo.id);
		pushMessages = com.calnevex.dealerapp.pro.data.xml.PushMessageParser.pruneMessages(context, pushMessages, dealerInfo.id);

		Collections.sort(pushMessages, new PushMessageDateComparator(this));

		// Rebinding is needed because pushMessages now refers to a new list.
		setupAdapter();

		// The view time is stamped only after the list has been built.
		com.calnevex.dealerapp.pro.data.UserPrefs.setLastPushMessageView(context, dealerInfo.id, System.currentTimeMillis());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		inflater.inflate(R.menu.postboard_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_refresh:
			com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker.trackEvent(context, "push_messages_list", "button_press", "refresh");
			(new PushMessageDownloadTask2(this)).execute(new Void[0]);
			return true;
        case R.id.notification_settings:
			com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker.trackEvent(context, "push_messages_list", "button_press", "notification_settings");
			final Intent intent = new Intent(context, NotificationSettingsActivity.class);
			getActivity().startActivity(intent);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
