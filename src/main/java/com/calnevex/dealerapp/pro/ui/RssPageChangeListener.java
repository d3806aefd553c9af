package com.calnevex.dealerapp.pro.ui;

/**
 * Tracks views on the rss detail view pager page changes
 */
final class RssPageChangeListener
	implements android.support.v4.view.df {

	final RSSPagerActivity activity;
	final boolean isDealerNews;

	RssPageChangeListener(RSSPagerActivity activity, boolean isDealerNews) {
		this.activity = activity;
		this.isDealerNews = isDealerNews;
	}

	public final void a(int position) {
        activity.currentPage = position;
        String name = isDealerNews ? "dealer_news_detail" : "manufacturer_news_detail";
        com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker.trackEvent(activity.context, name, "action_result", (new StringBuilder()).append("paged_to/type=").append(((com.calnevex.dealerapp.pro.logic.models.DateHolder)activity.pages.get(position)).subtitle).toString());
    }

	@Override
    public final void a(int i, float f) {}

	@Override
    public final void b(int i) {}
}
