/*
 * Shows dealer or manufacturer news through a NewsFeedController. onActivityCreated finds the
 * views, creates and loads the controller, then picks the feed from the "feed" argument. onResume
 * reloads if the controller has not finished loading, or redisplays its content if it has. The
 * initialized flag keeps onResume from touching the controller before the first load.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnevex.dealerapp.R;

/**
 * Main rss fragment. Is a wrapper around the News feed controller class.
 *
 */
public class RssFragment extends Fragment {
	Context context;
	ListView listView;
    RelativeLayout progressLayout;
    TextView noFeedsTextView;
    com.calnevex.dealerapp.pro.logic.NewsFeedController feedLoader;
    TextView loadingTextView;
    /**
     * Set to true by loadRssFeed, so onResume acts only after onActivityCreated has run.
     */
    boolean initialized;

	public RssFragment() {
		initialized = false;
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = null;
        if (container != null) {
            v = inflater.inflate(R.layout.pro_main_rss_fragment, container, false);
        }

        return v;
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (ListView) getActivity().findViewById(R.id.dashBoardRssList);
		progressLayout = (RelativeLayout)getActivity().findViewById(R.id.dashBoardRssProgressBarLayout);
        noFeedsTextView = (TextView)getActivity().findViewById(R.id.dashBoardRssNoFeeds);
        loadingTextView = (TextView) getActivity().findViewById(R.id.dashBoardRssLoadingTextView);
		context = getActivity();

		loadRssFeed();

		// The fragment needs arguments with a "feed" string, or a NullPointerException follows.
		// "dealer" (any case) selects dealer news and every other value selects manufacturer news.
		String feedType = getArguments().getString("feed");
		if (feedType.equalsIgnoreCase("dealer")) {
			com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker.trackScreen(context, "Dealer News");
			feedLoader.showDealerNews();
		} else {
			com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker.trackScreen(context, "Manufacturer News");
			feedLoader.showManufacturerNews();
		}
	}

	@Override
	public void onResume() {
		// With the controller still loading, loaded is false and loadRssFeed runs, but
		// loadRssFeed's isLoading check keeps it from starting a second load.
		if (initialized && !feedLoader.loaded)
			loadRssFeed();
		else if (initialized) {
            feedLoader.display(progressLayout, listView, noFeedsTextView);
        }
		super.onResume();
	}

	private void loadRssFeed() {
		initialized = true;
		// A new controller is created only when none exists or the current one is not loading, and
		// it replaces the old one.
		if (feedLoader == null || !feedLoader.isLoading()) {
            feedLoader = new com.calnevex.dealerapp.pro.logic.NewsFeedController(context, listView, progressLayout, loadingTextView, noFeedsTextView);
            feedLoader.load();
		}
	}

}
