/*
 * Opens a swipeable pager on one of two shared news lists held by NewsFeedController, starting at
 * the entry that was tapped. The isSocial extra picks the list, the title and the tracked screen
 * name. The position extra picks the first page. The adapter gets the same list object the
 * controller holds rather than a copy made here. Page changes go to RssPageChangeListener, which
 * is told which list is shown.
 */
package com.calnevex.dealerapp.pro.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.NewsFeedController;
import com.calnevex.dealerapp.pro.logic.adapters.RssPagerAdapter;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

import java.util.List;

/**
 * Pages through the news entries of the list it was opened from (NewsFeedController):
 * extras position (the entry tapped) and isSocial (dealer news rather than manufacturer news).
 */
public class RSSPagerActivity extends Activity {

	Context context;
	List pages;
	int currentPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_rss_pager_activity);
		context = this;

		boolean isSocial = getIntent().getBooleanExtra("isSocial", false);
		// The position extra defaults to 0, so an intent without it opens on the first entry.
		currentPage = getIntent().getIntExtra("position", 0);
		if (isSocial) {
			// pages is just a reference to the controller's static list, so it must be filled
			// before this screen opens or the pager has no pages.
			pages = NewsFeedController.dealerNews;
			setTitle(R.string.dealer_news);
			AnalyticsTracker.trackScreen(context, "Dealer News Detail");
		} else {
			pages = NewsFeedController.manufacturerNews;
			setTitle(R.string.manufacturer_news);
			AnalyticsTracker.trackScreen(context, "Manufacturer News Detail");
		}

		RssPagerAdapter adapter = new RssPagerAdapter();
		adapter.setContext(context);
		adapter.setItems(pages);

		ViewPager pager = (ViewPager) findViewById(R.id.rssPager);
		pager.setAdapter(adapter);
		pager.setCurrentItem(currentPage);
		// The listener is attached after setCurrentItem, so the jump to the starting page happens
		// before any listener is registered.
		pager.setOnPageChangeListener(new RssPageChangeListener(this, isSocial));
	}
}
