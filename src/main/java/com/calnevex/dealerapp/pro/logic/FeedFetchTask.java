/*
 * Fetches news for a shared NewsFeedController in the background. Before running, it empties the
 * in-memory news list and the newsItems table. It then parses every feed of each manufacturer page
 * listed in the source's id list, then every social feed. Before each parse it sets the
 * controller's indexes and social flag. Progress updates drive the loading text, and completion
 * records the download before reloading news from the database.
 */
package com.calnevex.dealerapp.pro.logic;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.logic.models.FeedSource;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

final class FeedFetchTask extends AsyncTask {

	final NewsFeedController loader;

	@Override
	protected final Object doInBackground(Object[] o) {
		return fetchFeeds();
	}

	private Boolean fetchFeeds() {
		// processes each url individually, extracting the RSS data
		String[] pageIndexSplit;
		Thread.currentThread().setName("RSSReader - getRSSFeed (AsyncTask)");
		// A page is fetched only when its id equals one of these comma-separated tokens exactly,
		// so a token with surrounding spaces matches nothing.
		pageIndexSplit = loader.rssSource.manufacturerIds.split(",");
		Log.d("RSS", "ManIds: " + loader.rssSource.manufacturerIds);
		FeedSource[] socialFeeds = loader.rssSource.feeds;
		for (int i = 0; i < loader.pages.size(); i++) {
			for (int idx = 0; idx < pageIndexSplit.length; idx++) {
				if (pageIndexSplit[idx].equals(loader.pages.get(i).id)) {
					for (int i2 = 0; i2 < loader.pages.get(i).feeds.length; i2++) {

						try {
							String loctn = loader.pages.get(i).feeds[i2].name;
							publishProgress(new String[] { loctn, loader.pages.get(i).name });
							URL url;
							url = new URL(loader.pages.get(i).feeds[i2].url);
							// FeedXmlHandler reads pageIndex, itemIndex and socialFeed to label
							// entries, so they are set before each parseFeed call.
							loader.itemIndex = i2;
							loader.pageIndex = i;
							Log.d("RSS", loctn + ": " + url);
							loader.socialFeed = false;
							loader.parseFeed(url, loctn);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		// Social entries index rssSource.feeds through itemIndex, while pageIndex keeps the last
		// manufacturer value.
		loader.socialFeed = true;
		// social feeds
		for (int i2 = 0; i2 < socialFeeds.length; i2++) {
			String socialTitle = socialFeeds[i2].name;
			publishProgress(new String[] { socialTitle, "Social" }); // update for progress bar
			loader.itemIndex = i2;
			URL url;
			try {
				url = new URL(socialFeeds[i2].url);
				Log.d("RSS", socialTitle + ": " + url);
				loader.parseFeed(url, socialTitle);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		// The flag is reset so later work starts in manufacturer mode.
		loader.socialFeed = false; // used to set if this url is a social url for
									// tables
		return true;
	}

	protected final void onPostExecute(Object o) {
		onPostExecute((Boolean) o);
	}

	protected final void onPostExecute(Boolean result) {
		// Stores the time and source id of this download, then reloads the stored rows and shows
		// them.
		UserPrefs.setLastRssDownloadMillis(loader.context, System.currentTimeMillis());
		UserPrefs.setLastRssDownloadLocationId(loader.context, loader.rssSource.id);
		loader.loadFromDatabase();
		loader.showCachedNews();
		super.onPostExecute(result);
	}

	protected final void onProgressUpdate(Object[] o) {
		onProgressUpdate((String[]) o);
	}

	protected final void onProgressUpdate(String[] ss) {
		super.onProgressUpdate(ss);
		String ldMsg = ss[0]; // feed name of the current entry
		String manufName = ss[1]; // get Manufacturer Name for Loading Message
		// Upper-cases the first letter of the feed name, e.g. "blog" becomes "Blog", so the name
		// must not be empty.
		String n = Character.toUpperCase(ldMsg.charAt(0)) + ldMsg.substring(1);
		// set loading message string
		if (!loader.socialFeed) {
			loader.loadingText.setText("Loading " + manufName + " " + n + " Feeds...");
		} else {
			loader.loadingText.setText("Loading " + n + " Social Feeds...");
		}
	}

	protected final void onPreExecute() {
		// clear news array and database
		NewsFeedController.manufacturerNews = new ArrayList<>();
		// Deletes every row, since no where clause is given, so only freshly fetched items remain
		// after the task.
		SQLiteDatabase db = loader.dbHelper.getReadableDatabase();
		db.delete("newsItems", null, null);
		db.close();
	}

	FeedFetchTask(NewsFeedController newsFeedController) {
		super();
		loader = newsFeedController;
	}
}
