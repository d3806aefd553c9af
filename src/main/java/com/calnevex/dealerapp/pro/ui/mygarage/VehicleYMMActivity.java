/*
 * Lets the user choose a vehicle step by step from an ymm_items XML service. onCreate reads which
 * screen opened it. For three origins it may start at a later level, using year, make and model
 * taken from the intent. It then binds displayItems to the list, starts YmmInventoryTask and
 * attaches YmmItemClickListener. buildUrl makes the request for the current ymmLevel by adding the
 * chosen values as query parameters. parseItems fills vehicleValues and styleIds from the
 * response. The level, the chosen values and the lists are fields shared with those helpers.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class VehicleYMMActivity extends ActionBarActivity {
	/**
	 * url holds whatever buildUrl built last; year, make and model are the choices that buildUrl
	 * puts into the query.
	 */
	String url,fromActivity,make,year,trimName,styleName,model;
	/**
	 * displayItems backs the list adapter; vehicleValues and styleIds are refilled by parseItems
	 * on each request.
	 */
	ArrayList<String> displayItems,vehicleValues,styleIds;
	ListView listView;
	ArrayAdapter listAdapter;
	final int firstTab = 4;
	final int lastTab = 5;
	Context context;
	{
		// Instance initializer, so context refers to this activity from construction on.
		context = this;
	}
	/**
	 * Only levels 0 to 3 build a URL; any other level leaves url as it was last built.
	 */
	int ymmLevel;
	boolean isYmmNeeded;
	ActionBar actionBar;
	RelativeLayout progressLayout;
	
	// builds the ymm_items request url for the current selection level
	static String buildUrl(VehicleYMMActivity activity) {
		// Level 0 has no parameters; each higher level adds the next choice.
		if (activity.ymmLevel == 0) {
			activity.url = activity.getString(R.string.appcenter) + "/api/ymm_items.xml?";
		}
		if (activity.ymmLevel == 1) {
			activity.url = activity.getString(R.string.appcenter) + "/api/ymm_items.xml?year=" + activity.year;
		}
		if (activity.ymmLevel == 2) {
			// Example: level 2 with year "2010" and make "Land Rover" gives the appcenter string
			// followed by /api/ymm_items.xml?year=2010&make=Land+Rover.
			activity.url = activity.getString(R.string.appcenter) + "/api/ymm_items.xml?year=" + activity.year + "&make="
					+ urlEncode(activity.make);
		}
		if (activity.ymmLevel == 3) {
			// Level 3 adds the encoded model and type=chrome; year is never encoded at any level.
			activity.url = activity.getString(R.string.appcenter) + "/api/ymm_items.xml?year=" + activity.year + "&make="
					+ urlEncode(activity.make) + "&model=" + urlEncode(activity.model) + "&type=chrome";
		}
		Log.d("TEST", activity.url);
		return activity.url;
	}
	
	// reads the "value" and "style_id" entries of the ymm_items xml into the activity's lists
	static void parseItems(VehicleYMMActivity activity, String itemsUrl) throws IOException, XmlPullParserException {
		Log.d("TEST", "YMM url: " + itemsUrl);
		// vehicleValues is cleared in place and keeps the same list object. styleIds is swapped
		// for a new list, so any earlier reference to it keeps the old IDs.
		activity.vehicleValues.clear();
		activity.styleIds = new ArrayList();
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		// Opens a network connection and blocks until the stream is ready, so this must run off
		// the main thread.
		InputStream content = (InputStream) new URL(itemsUrl).getContent();
		parser.setInput(new InputStreamReader(content));
		for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
			if (eventType == XmlPullParser.START_TAG) {
				String name = parser.getName();
				if (name.equals("value")) {
					// next() moves from the start tag to its text. For an empty element it lands
					// on END_TAG, where getText returns null, so nothing is added.
					parser.next();
					if (parser.getText() != null) {
						activity.vehicleValues.add(parser.getText());
					}
				} else if (name.equals("style_id")) {
					parser.next();
					if (parser.getText() != null) {
						activity.styleIds.add(parser.getText());
					}
				}
			}
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_ymm_listview);
		AnalyticsTracker.trackScreen(this, "YMM Vehicle Entry");
		actionBar = ActionBarHelper.setup(this, false, null);
		// The intent must carry fromWhatActivity; without it this is null and the comparison below
		// throws.
		fromActivity = getIntent().getStringExtra("fromWhatActivity");
		
		// Only these three origins, compared case-insensitively, take the level, year, make and
		// model from the intent. ymmNeeded defaults to level 0.
		if(fromActivity.equalsIgnoreCase("service_guide") || fromActivity.equalsIgnoreCase("VehicleAddEditView") || fromActivity.equalsIgnoreCase("VehicleDropOff")) {
			actionBar.setTitle(R.string.please_confirm_your_year);	
			isYmmNeeded = true;
			ymmLevel = getIntent().getIntExtra("ymmNeeded", 0);
			year = getIntent().getStringExtra("year");
			make = getIntent().getStringExtra("make");
			model = getIntent().getStringExtra("model");
		} else {
			// Every other origin starts at the year list, and isYmmNeeded keeps its default of
			// false.
			ymmLevel = 0;
		}
		
		progressLayout = (RelativeLayout) findViewById(R.id.ymmProgressBarLayout);
		progressLayout.setVisibility(View.GONE);
		vehicleValues = new ArrayList();
		displayItems = new ArrayList();
		listView = (ListView) findViewById(R.id.ymmListView);	
		// The adapter shares the displayItems list, so entries added to it appear after the
		// adapter is notified.
		listAdapter = new ArrayAdapter(this, R.layout.basic_list_item, displayItems);	
		listView.setAdapter(listAdapter);
		
		
		// The task is started after the lists and adapter exist, since they are the fields it
		// works on.
		new YmmInventoryTask(this).execute();
		
		
		listView.setOnItemClickListener(new YmmItemClickListener(this));
	} // end onCreate
	
	
	
	// encodes a string so that it can safely be used in a url
	private static String urlEncode(String urlToEncode) {
		try {
			urlToEncode = URLEncoder.encode(urlToEncode, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return urlToEncode;
	}
	
}
