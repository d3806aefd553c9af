package com.calnevex.dealerapp.pro.logic.api;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.calnevex.dealerapp.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Fetches the number of inventory items matching a search from the count=true form of the
 * inventory query.
 */
public abstract class VehicleCountTask extends AsyncTask<Object, Void, Integer> {
    int vehicleCount = 0;

    // AsyncTask method
    @Override
    protected Integer doInBackground(Object... params) {
        return fetchCount(params);
    }

    // method calls API with parameters to get numOfVehicles
    // from app_center
    private Integer fetchCount(Object... params) {
        // params[0] must be a Context for the string resources. params[1] is a query suffix
        // appended after page=1, so each field should begin with "&", e.g. "&make=Ford".
        Context context = (Context) params[0];
        String searchURLs = (String) params[1];
        // general url for app_center
        String apiURL = context.getString(R.string.appcenter) +
                "/api/inventory_items?api_key=" + context.getString(R.string.api_key)
                + "&bundle_id=" + context.getString(R.string.bundle_id);
        // URL with default sort and page
        apiURL += "&sort=year_DESC&page=1";
        // URL with searched fields
        apiURL = apiURL + searchURLs;


        try {
            XmlPullParserFactory xmlParserFactory = XmlPullParserFactory.newInstance();
            xmlParserFactory.setNamespaceAware(true);
            XmlPullParser xmlParser = xmlParserFactory.newPullParser();
            // After getting apiURL connect to app_center and obtain xml page
            apiURL += "&count=true";
            // search url
            URL dealerURL = new URL(apiURL.replaceAll(" ", "%20"));
            // Only spaces are escaped in the URL, e.g. "&model=F 150" becomes "F%20150". The log
            // masks the api key.
            Log.d("TEST", apiURL.replace("api_key=" + context.getString(R.string.api_key), "api_key=***"));

            InputStream inputStream = (InputStream) dealerURL.getContent();

            xmlParser.setInput(new InputStreamReader(inputStream));

            int eventType = xmlParser.getEventType();
            // continue looping until reach then end
            while(eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    // when we encounter the start of a tag { example : "<item_count" }
                    case XmlPullParser.START_TAG:
                        String tag = xmlParser.getName(); // returns the text of the start tag
                            // check to see if the tag is a item_count tag
                        if (tag.equals("item_count")) {
                            // The last item_count tag wins. A non-numeric value throws and is
                            // caught below, keeping the earlier count.
                            this.vehicleCount =  Integer.valueOf(xmlParser.nextText()); // get the data between count tags
                        }
                        break;

                }
                // advance to next interval in xml doc
                eventType = xmlParser.next();

            } // end while loop
            Log.d("TEST", "Value of numOfVehicles is: " + this.vehicleCount);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("TEST", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns 0 when the request fails or no item_count tag is found.
        return this.vehicleCount;
    }

}
