package com.calnevex.dealerapp.pro.logic.util;

import android.os.AsyncTask;
import android.util.Log;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.database.ServiceHistoryDao;
import com.calnevex.dealerapp.pro.logic.models.ServiceHistory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/*
 * Downloads the service items of a drop off and stores them in the local database.
 */
final class DropOffSaveTask extends AsyncTask<String, Integer, Boolean>{
	
	/*  Important Members - XML-parsing  */
	List<String> serviceNames;
	boolean inServiceItems;
	String url;
	String dropOffId;
	String historyId;
	String servicesText;
	
	@Override
	protected void onPreExecute() {

		// For Parsing the selected focus.
		inServiceItems = false;
		servicesText = "";
		serviceNames = new ArrayList<String>();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Boolean result) {
		// Any failure in doInBackground returns false, so nothing is written.
		if (result == null || !result)
			return;
		
		/*
		 * Create the row in the ServiceHistory database.
		 */
		Calendar c = Calendar.getInstance();
		ServiceHistory item = new ServiceHistory();
		
		// This runs on the main thread; both ids must be numeric or this throws here.
		item.setDropoffId(Integer.valueOf(dropOffId));
		item.setServiceHistoryName(Long.valueOf(historyId));
		item.setCompleted("true");
		item.setServiceDate(AppUtils.formatDateTime(c));
		item.setService(servicesText);
		
		
		ServiceHistoryDao tempDao = new ServiceHistoryDao(AppUtils.context);
		tempDao.open();
		
		// deleteByDropOffId runs once for each row under this history id with the same drop-off
		// id, before the insert.
		ArrayList<ServiceHistory> appsByUser = tempDao.findByName(Long.valueOf(historyId));
		
		// Check if the dropoff id already exists.
		if(appsByUser.size() > 0)
		{
			for(ServiceHistory app : appsByUser)
			{
				if(app.getDropoffId() == Integer.valueOf(dropOffId))
					tempDao.deleteByDropOffId(item);
			}
		}
		
		tempDao.insertServiceHistory(item);
		tempDao.close();
	}

	
	@Override
	protected Boolean doInBackground(String... dropOffIds) {

		Thread.currentThread().setName("Utils - saveDropOffToDbAsync (AsyncTask)");
		URL urlconn;
		XmlPullParserFactory parserFactory;
		
		// Here, dropOffIds[0] is the dropOffId associated with the history id in dropOffIds[1]
		
		dropOffId=dropOffIds[0];
		// Read outside the try, so an array shorter than two throws instead of returning false.
		historyId=dropOffIds[1];

		/*
		 * Create url param for parsing the specific dealer's service items listed on live server.
		 */
		url = AppUtils.context.getString(R.string.appcenter) 
				 + "/api/vehicle_drop_offs.xml"
				 + "?api_key=" + AppUtils.context.getString(R.string.api_key) 
				 + "&bundle_id=" + AppUtils.context.getString(R.string.bundle_id)
				 + "&drop_off_id=" + dropOffId;
		
		// Stage 1: Connect to the URL of the XML document.
		try 
		{
			urlconn = new URL(url);
			InputStream content = (InputStream) urlconn.getContent();
	
			// Stage 2: Parse the XML.
			parserFactory = XmlPullParserFactory.newInstance();
			// With namespaces on, getName gives the local name without prefix.
			parserFactory.setNamespaceAware(true);
			XmlPullParser myparser = parserFactory.newPullParser();
			myparser.setInput(new InputStreamReader(content));
	
			int eventType = myparser.getEventType();
	
			while (eventType != XmlPullParser.END_DOCUMENT) 
			{
	
				// name is null for text events; it is only read in the tag cases.
				String name = myparser.getName();
	
				switch (eventType) 
				{
				case XmlPullParser.START_TAG:
	
					// Identify and format data
					if (inServiceItems && name.equalsIgnoreCase("name")) 
					{
						// For an empty <name/>, next() lands on END_TAG, whose text is null, and
						// "null" ends up in the joined text.
						myparser.next();
						serviceNames.add(myparser.getText());
					}
	
					// Techincally, there is only one level deep we're looking at.
					if (name.equalsIgnoreCase("service_items")) 
						inServiceItems = true;
	
					break;
	
				case XmlPullParser.END_TAG:
	
					if (name.equalsIgnoreCase("service_items")) 
						inServiceItems = false;
					
					break;
	
				}
	
				eventType = myparser.next();
			}
		} 
		catch (ClientProtocolException e) 
		{
			// Must precede the IOException clause it extends, or this does not compile.
			Log.d("VDO", "Protocol Exception");
			return false;
		}
		catch (IOException e) 
		{
			Log.d("VDO", "IO Exception");
			return false;
		} 
		catch (XmlPullParserException e) 
		{
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			Log.d("VDO", "General Exception");
			return false;
		}
		
		// Add a comma after each service item.
		for(int i = 0; i < serviceNames.size(); i++){
			// Joins with ", " and no trailing separator: [A, B] gives "A, B". No items still
			// returns true with empty text.
			if(i == serviceNames.size() - 1)
				servicesText += serviceNames.get(i);
			else
				servicesText += serviceNames.get(i) +", ";
		}
		
		return true;
	}
	
}
