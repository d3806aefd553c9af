/*
 * Holds manufacturer and dealer news items in two static lists shared by every instance, fills
 * them from the newsItems SQLite table, sorts them newest first and binds one of them to a
 * ListView through an HtmlListAdapter. load either reuses the stored rows, if they were downloaded
 * within ten minutes for the same source id, or starts a FeedFetchTask. SocialFeedFetchTask
 * downloads each configured feed through parseFeed, which passes this controller to a SAX handler,
 * then reloads the table and records the download time and source id. Clicking an item logs an
 * analytics event and opens RSSPagerActivity with the position and whether the dealer list is
 * showing.
 */
package com.calnevex.dealerapp.pro.logic;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.data.database.NewsItemsDbHelper;
import com.calnevex.dealerapp.pro.data.xml.DealerItemList;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.adapters.HtmlListAdapter;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.logic.models.DateHolder;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.ui.RSSPagerActivity;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Helper and controller class for managing and displaying news feeds.
 */
public final class NewsFeedController {

	/**List of News Items for the currently selected Manufacturer.*/
	public static List manufacturerNews = new ArrayList();
	
	/**List of News Items for the currently selected Dealer.*/
	public static List dealerNews = new ArrayList();
	
	RelativeLayout loadingLayout;
	TextView loadingText;
	TextView emptyText;
	int pageIndex;
	int itemIndex;
	
	/**Current rss feed access details, read from the DealerStore class.*/
	AppConfig2 rssSource;
	
	/**
	 * Filled in the constructor from DealerItemList for the current dealer.
	 */
	List<com.calnevex.dealerapp.pro.logic.models.Manufacturer> pages;
	ListView listView;
	HtmlListAdapter adapter;
	/**
	 * Set only by load; isLoading reads its status.
	 */
	private AsyncTask refreshTask;
	NewsItemsDbHelper dbHelper;
	
    String cachedKey = "";
	Context context;
    NewsFeed feed;

    /**
     * Authority of the feed URL most recently passed to parseFeed; addHostToPath and toAbsoluteUrl
     * build absolute URLs from it.
     */
    String host = "";
    
    /**
     * First visible position and pixel top offset of the first child, captured when the list is
     * switched and passed to setSelectionFromTop.
     */
    int manufacturerScrollPosition = 0;
    int dealerScrollPosition = 0;
    int manufacturerScrollOffset = 0;
    int dealerScrollOffset = 0;
    boolean socialFeed = false;
    /**
     * Chooses which static list updateAdapter binds and which list a clicked position indexes
     * into.
     */
    boolean showingDealerNews = false;
    String[] links;
    String[] imageUrls;
    /**
     * Set true by loadFromDatabase and showCachedNews; showDealerNews and showManufacturerNews
     * change nothing but the flag until it is true.
     */
    public boolean loaded = false;
    
    /**
     * Extracts the url of an image if found from an item's description. Used by FeedXmlHandler2.endDocument
     * @param d Possibly containing image url.
     * @return Found image url or empty string.
     */
    static String extractImageUrl(String d) {
    	//some items contain &lt; and &gt; instead of < and >
    	//also some items sometimes contain &quot; instead of ", replace that too
    	String value = d.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"");
    	// The markers stay empty unless one of the three forms below is found, checked in this
    	// order.
    	String tagStart = "";
    	String tagEnd = "";
    	String valueStart = "";
    	String valueEnd = "";
    	// Example: for <img alt="x" src="a.jpg"> the tag runs from "<img" to the first ">", and
    	// the value between src=" and the next quote is a.jpg.
    	if(value.contains("<img")) {
    		tagStart = "<img";
    		tagEnd = ">";
    		valueStart = "src=\"";
    		valueEnd = "\"";
		} else if(value.contains("<image")) {
			// Example: <image><url>p.png</url></image> yields p.png.
			tagStart = "<image>";
    		tagEnd = "</image>";
    		valueStart = "<url>";
    		valueEnd = "</url>";
		} else if(value.contains("<media:thumbnail")) {
			tagStart = "<media:thumbnail";
    		tagEnd = ">";
    		valueStart = "url=\"";
    		valueEnd = "\"";
		}
		if(value.contains(tagStart)) {
			int startingPointOfTag = value.indexOf(tagStart);
			// The end marker is searched from the tag's start, so a ">" earlier in the text does
			// not cut the tag short.
			int endingPointOfTag = value.indexOf(tagEnd, startingPointOfTag);
			int markerEnd = endingPointOfTag + tagEnd.length();

			// If the end marker is missing, indexOf returns -1 and the substring bounds go out of
			// range; that exception is caught, the unescaped text is logged and an empty string
			// returned.
			try {
				String wholeTag = value.substring(startingPointOfTag, markerEnd);
				int beginQuotes = wholeTag.indexOf(valueStart);
				//TODO throws sometimes exception "beginIndex and endIndex out of bounds"
				return wholeTag.substring((beginQuotes + valueStart .length()),wholeTag.indexOf(valueEnd, (beginQuotes + valueStart.length())));
			} catch (StringIndexOutOfBoundsException e) {
				Log.d("RSS", "From image parser: " + value.toString());
			}

			return "";
		}		
		return "";
    }
	
    /**Background task which will fetch and parse feed from the web.*/
    private class SocialFeedFetchTask extends AsyncTask<String, String, String>{
        @SuppressWarnings("deprecation")
        protected String doInBackground(String... url) {
        	// A stored location id that differs from the current source resets the download time
        	// to 0, which makes the ten-minute check in load fail.
        	if(!UserPrefs.getLastRssDownloadLocationIdOr(context,"empty").equals(rssSource.id)){
	            UserPrefs.setLastRssDownloadMillis(context,0);
        	}
        	// Feeds are fetched one after another; an exception for one feed is printed and the
        	// loop goes on to the next.
        	for(int i = 0; i < rssSource.feeds.length; i++){
   				try {
					String urls = rssSource.feeds[i].url;
					urls = urls.replace("${DEALER_WEBSITE}",new URL(rssSource.websiteUrl).getAuthority());
					URL feedUrl = new URL(urls);
					// Every feed here is parsed as "facebook", i.e. by FeedXmlHandler2.
					parseFeed(feedUrl, "facebook");
   				} 
   				catch (Exception e) {
   					System.out.println(e.toString());
   				}
        	}

        	return "";
        }

        /**
         * Runs on the UI thread after all feeds are parsed; the time and id are stored so a later
         * load within ten minutes reads the table instead of downloading.
         */
        protected void onPostExecute(String result) { 
        	loadFromDatabase();
        	showCachedNews();
        	UserPrefs.setLastRssDownloadMillis(context, System.currentTimeMillis());
        	UserPrefs.setLastRssDownloadLocationId(context, rssSource.id);

        }
    }

	public NewsFeedController(Context context, ListView listView, RelativeLayout loadingLayout, TextView loadingText, TextView emptyText) {
		this.context = context;
		this.listView = listView;
		// Single choice mode lets the list keep one highlighted item.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		this.loadingLayout = loadingLayout;
		this.loadingText = loadingText;
		this.emptyText = emptyText;

		// rssSource must be set before load or the fetch task read rssSource.id.
		rssSource = DealerStore.getCurrent(context);
		pages = DealerItemList.getItemsForCurrentDealer(context);

		if(manufacturerNews.size() != 0 && loaded) {
			display(loadingLayout, listView, emptyText);
		} else {
			listView.setVisibility(View.GONE);
		}
	}

	/**
	 * Hide the loading state and show the listview.
	 */
	public void display(RelativeLayout loadingLayout, ListView listView, TextView emptyText) {
		// Accepts views that may be new ones and rebinds them; updateAdapter may then hide the
		// list again and show the empty text.
		loadingLayout.setVisibility(View.GONE);

		this.emptyText = emptyText;
		this.listView = listView;

		// updateAdapter builds the adapter, so it must run before setAdapter; when the chosen list
		// is empty the previous adapter is kept.
		updateAdapter();

		listView.setAdapter(adapter);
		// The position indexes the list picked by showingDealerNews at click time, which
		// updateAdapter also used to build the adapter.
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View v, int position, long id) {

				String title = "news_item/type=";
				String category = "";
				if(showingDealerNews){
					category = "dealer_news";
					// The event label is the item's site column, e.g. "news_item/type=" plus
					// "Ford" gives "news_item/type=Ford".
					title += ((DateHolder) dealerNews.get(position)).subtitle;
				} else {
					category = "manufacturer_news";
					title += ((DateHolder) manufacturerNews.get(position)).subtitle;
				}
				AnalyticsTracker.trackEvent(context, category, "button_press", title);

				Intent intent = new Intent(context, RSSPagerActivity.class);
				intent.putExtra("position", position);
				intent.putExtra("isSocial", showingDealerNews);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * Shows the cached news items if they were downloaded for the current location within the last ten minutes.
	 * Otherwise starts a FeedFetchTask, unless news items are already loaded.
	 */
	public void load() {
		// loadFromDatabase uses dbHelper, so load must run before anything that calls it.
		dbHelper = new NewsItemsDbHelper(context);
        long lastUpdateTime = UserPrefs.getLastRssDownloadMillis(context);;
        boolean fetchNewContent = true;
        String sslID = UserPrefs.getLastRssDownloadLocationIdOr(context,"empty");
        
        // The cache is fresh when the stored time is non-zero, newer than now minus 600,000 ms and
        // stored for the same source id; downloaded 9 minutes ago reuses rows, 11 minutes ago
        // fetches.
        if (lastUpdateTime != 0 && lastUpdateTime > (System.currentTimeMillis() - (10 * 60 * 1000)) && (sslID.equals(rssSource.id))) {
            fetchNewContent = false;
        }
        
        if(fetchNewContent) {	
        	// When items are already present and loaded, this call shows nothing new.
        	if(manufacturerNews.size() == 0 || !loaded) {
        		refreshTask = new FeedFetchTask(this);
        		refreshTask.execute();
	        }	        
		} else {
			loadFromDatabase();
			showCachedNews();
		}
	}
	
	public boolean isLoading() {
		if(refreshTask != null){
			// A task that is still PENDING or already FINISHED reports false.
			return refreshTask.getStatus() == AsyncTask.Status.RUNNING;
		} else {
			return false;
		}
	}

	/**
	 * Displays cached news items in the current pager.
	 */
	final void showCachedNews() {
		// Both lists are sorted in place, newest first, before the adapter is rebuilt.
		sortByDate(manufacturerNews);
		sortByDate(dealerNews);
		updateAdapter();
		listView.setAdapter(adapter);

		//GUI updates
		loaded = true;
		listView.setVisibility(View.VISIBLE);

		// The list fades in while the loading layout fades out and is hidden at once.
		Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_anim);
		listView.startAnimation(fadeInAnimation);

		Animation fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out_anim);
		loadingLayout.startAnimation(fadeOutAnimation);
		loadingLayout.setVisibility(View.GONE);

		// Same click behaviour as in display, installed again because this path can run without
		// display.
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View v, int position, long id) {

				String title = "news_item/type=";
				String category = "";
				if(showingDealerNews){
					category = "dealer_news";
					title += ((DateHolder) dealerNews.get(position)).subtitle;
				} else {
					category = "manufacturer_news";
					title += ((DateHolder) manufacturerNews.get(position)).subtitle;
				}
				AnalyticsTracker.trackEvent(context, category, "button_press", title);

				Intent intent = new Intent(context, RSSPagerActivity.class);
				intent.putExtra("position", position);
				intent.putExtra("isSocial", showingDealerNews);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * Reads every row; columns map to DateHolder fields under other names: site to subtitle, link
	 * to description, desc to label, imageUrl to code, channelTitle to note, iconInt to count.
	 */
	final void loadFromDatabase() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db.query("newsItems", null, null, null, null, null, null);

		ArrayList<DateHolder> newsItems = new ArrayList<>();
		// On an empty table moveToFirst fails, isAfterLast is true, the loop is skipped and both
		// lists end up empty.
		c.moveToFirst();
		while (!c.isAfterLast()) {
			DateHolder dateHolder = new DateHolder();
			dateHolder.title = c.getString(c.getColumnIndex("title"));
			dateHolder.subtitle = c.getString(c.getColumnIndex("site"));
			dateHolder.description = c.getString(c.getColumnIndex("link"));
			dateHolder.label = c.getString(c.getColumnIndex("desc"));
			dateHolder.code = c.getString(c.getColumnIndex("imageUrl"));
			dateHolder.note = c.getString(c.getColumnIndex("channelTitle"));
			dateHolder.count = c.getInt(c.getColumnIndex("iconInt"));
			dateHolder.setDateWithFormat(c.getString(c.getColumnIndex("pubDate")), 1);
			// Rows with isSocial equal to 1 go to the dealer list, all others to the manufacturer
			// list.
			dateHolder.enabled = c.getInt(c.getColumnIndex("isSocial")) == 1;

			newsItems.add(dateHolder);
			c.moveToNext();
		}
		c.close();
		db.close();
		// New lists are assigned rather than cleared, so an adapter still holding the old list
		// shows old items until it is rebuilt.
		dealerNews = new ArrayList<>();
		manufacturerNews = new ArrayList<>();
		for(DateHolder dateHolder: newsItems){
			if(dateHolder.enabled){
				dealerNews.add(dateHolder);
			} else {
				manufacturerNews.add(dateHolder);
			}
		}
		loaded = true;
	}

	/**
	 * Sorts newest first and puts items without a date after dated ones; e.g. March, no date,
	 * January becomes March, January, no date.
	 */
	private void sortByDate(List list){
		Collections.sort(list, new Comparator() {
			@Override
			public int compare(Object lhs, Object rhs) {
				DateHolder lhsDateHolder = (DateHolder) lhs;
				DateHolder rhsDateHolder = (DateHolder) rhs;
				if(lhsDateHolder.getDate() != null && rhsDateHolder.getDate() != null) {
					return rhsDateHolder.getDate().compareTo(lhsDateHolder.getDate());
				} else if(lhsDateHolder.getDate() == null){
					return 1;
				} else {
					return -1;
				}

			}
		});
	}

	/**
	 * Refreshes the current list of news items. Updates view states with the new adapter. Displays empty states if an item list is empty or null.
	 */
	private void updateAdapter(){

		// A new adapter is made only when the chosen list has items; otherwise only the empty
		// state is shown.
		if(!showingDealerNews){
			if(manufacturerNews == null || manufacturerNews.size()==0) {
				showEmptyState();
			} else {
				adapter = new HtmlListAdapter(context, manufacturerNews);
				showList();
			}
		} else {
			if(dealerNews == null || dealerNews.size()==0) {
				showEmptyState();
			} else {
				adapter = new HtmlListAdapter(context, dealerNews);
				showList();
			}
		}
	}

	private void showEmptyState(){
		emptyText.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	private void showList(){
		emptyText.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * Displays Dealer News list.
	 */
	public void showDealerNews() {
		// The flag is set first so that updateAdapter picks the dealer list.
		showingDealerNews = true;
		if(dealerNews != null && dealerNews.size()!=0 && loaded){
			showList();
			dealerScrollPosition = listView.getFirstVisiblePosition();
			// With no child views the offset falls back to 0.
			View v = listView.getChildAt(0);
			dealerScrollOffset = (v == null) ? 0 : v.getTop();

			updateAdapter();
			// setItems and notifyDataSetChanged run on the adapter updateAdapter just created,
			// which was built only because the list is non-empty.
			adapter.setItems(dealerNews);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			listView.setSelectionFromTop(
					manufacturerScrollPosition,
					manufacturerScrollOffset);
		} else if(loaded) {
			showEmptyState();
		}
	}

	/**
	 * Displays Manufacturer News list.
	 */
	public void showManufacturerNews() {
		// The flag is cleared first so that updateAdapter picks the manufacturer list.
		showingDealerNews = false;
		if(manufacturerNews != null && loaded && manufacturerNews.size()!=0){
			showList();
			manufacturerScrollPosition = listView.getFirstVisiblePosition();
			View v = listView.getChildAt(0);
			manufacturerScrollOffset = (v == null) ? 0 : v.getTop();

			updateAdapter();
			adapter.setItems(manufacturerNews);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			listView.setSelectionFromTop(
					dealerScrollPosition,
					dealerScrollOffset);
		} else if(loaded) {
			showEmptyState();
		}
	}

	/**
	 * Replaces the given relative path inside the text with the same path prefixed by the feed's host.
	 */
	String addHostToPath(String text, String path) {
		return text.replace(path, "http://" + host + path);
	}

	/**
	 * Downloads and parses the feed at the given url. "facebook" feeds are read by the Atom handler,
	 * all others by the RSS handler.
	 */
	void parseFeed(URL url, String feedType) {
		try {
			// The host is recorded before parsing so that later calls to toAbsoluteUrl and
			// addHostToPath resolve against this feed.
			host = url.getAuthority();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser report namespace URIs and local names to the
			// handlers.
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();
			if (feedType.equals("facebook")) {
				FeedXmlHandler2 handler = new FeedXmlHandler2(this);
				parser.parse(url.openStream(), handler);
			} else {
				FeedXmlHandler handler = new FeedXmlHandler(this);
				parser.parse(url.openStream(), handler);
			}
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prefixes a relative url with the feed's host.
	 */
	String toAbsoluteUrl(String url) {
		return !url.startsWith("http") ? "http://" + host + url : url;
	}

}
