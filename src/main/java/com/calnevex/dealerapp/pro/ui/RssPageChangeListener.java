/*
 * Listens for page changes in the news detail pager. It records the selected page on the activity
 * and logs a "paged_to/type=<subtitle>" event under dealer_news_detail or
 * manufacturer_news_detail.
 */
package com.calnevex.dealerapp.pro.ui;

/**
 * Tracks views on the rss detail view pager page changes
 */
final class RssPageChangeListener
	implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final RSSPagerActivity activity;
	final boolean isDealerNews;

	RssPageChangeListener(RSSPagerActivity activity, boolean isDealerNews) {
		this.activity = activity;
		this.isDealerNews = isDealerNews;
	}

	public final void onPageSelected(int position) {
        activity.currentPage = position;
        String name = isDealerNews ? "dealer_news_detail" : "manufacturer_news_detail";
        // The position must be valid for activity.pages, whose entries are cast to DateHolder.
        com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker.trackEvent(activity.context, name, "action_result", (new StringBuilder()).append("paged_to/type=").append(((com.calnevex.dealerapp.pro.logic.models.DateHolder)activity.pages.get(position)).subtitle).toString());
    }

	/**
	 * Scroll progress and scroll state changes are ignored.
	 */
	@Override
    public final void onPageScrolled(int i, float f, int pixels) {}

	@Override
    public final void onPageScrollStateChanged(int i) {}
}
