/*
 * Talks to the dealer app-center web API. Each request method builds a form-encoded POST, usually
 * with the api key and bundle id from string resources, runs it synchronously with a new
 * DefaultHttpClient and returns or parses the reply. parseResponseIds turns a reply into a success
 * flag and an id. Instances hold a context and the customer id read at construction, and
 * sendVehicleMessage runs createNewCustomerVehicle inside SendVehicleTask. The static helpers
 * create customers, drop-offs and device registrations, parse vehicle lists, and read and write
 * notification settings; they block on the network, so Android requires them to run off the main
 * thread.
 */
package com.calnevex.dealerapp.pro.logic.util;

import android.content.Context;
import android.util.Log;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.data.database.VehicleDataSource;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.models.Vehicle;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class DevCenterUtils {
	
	/**
	 * Supplies resources and preferences to the instance request method.
	 */
	Context context;
	/**
	 * Records which request was last started; createNewCustomerVehicle sets it to "newVehicle".
	 */
	String lastRequest;
	/**
	 * Captured once in the constructor, so a customer id saved later by createCustomer is not seen
	 * here; getCustomerId reads the current value instead.
	 */
	String customerId;
	static String[] contactPrefOptions = {"By Phone","By Email","By Test Msg"};
	
	public DevCenterUtils(Context context) {
		super();
		this.context = context;
		this.customerId = UserPrefs.getCustomerId(context);
	}

	/**
	 * Returns at once; the POST and parsing run in SendVehicleTask's background step, and the
	 * result is applied in its onPostExecute.
	 */
	public final void sendVehicleMessage(Vehicle vehicle, Context context) {
		new SendVehicleTask(this, vehicle,context).execute();
	}
	
	/**
	 * Sends the vehicle's details for the stored customer id and returns the unread response
	 * entity. Returns null if the request fails with a protocol, I/O or null pointer exception.
	 */
	HttpEntity createNewCustomerVehicle(Vehicle vehicle)
	{
		lastRequest = "newVehicle";
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost request = new HttpPost(context.getString(R.string.appcenter) + "/api/customer_vehicles/create_new_customer_vehicle");
        try {
        	final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("api_key", context.getString(R.string.api_key)));
            nameValuePairs.add(new BasicNameValuePair("bundle_id", context.getString(R.string.bundle_id)));
            nameValuePairs.add(new BasicNameValuePair("customer_id", customerId));
            // Android's Log.d throws NullPointerException for a null message, so a null customer
            // id ends here in the catch below and the method returns null.
            Log.d("CustId", customerId);
            // Missing vin and acode are sent as empty strings so the server always receives both
            // fields.
            if(vehicle.getVin()!= null){
            	nameValuePairs.add(new BasicNameValuePair("vin", vehicle.getVin()));
            }else{
            	nameValuePairs.add(new BasicNameValuePair("vin", ""));
            	}
            
            if(vehicle.getAcode()!= null){
            nameValuePairs.add(new BasicNameValuePair("acode", vehicle.getAcode()));
            }else{
            	nameValuePairs.add(new BasicNameValuePair("acode", ""));
            }
            
            
            // Year, make and model are sent as they are, with no null handling.
            nameValuePairs.add(new BasicNameValuePair("year",vehicle.getYear()));
            nameValuePairs.add(new BasicNameValuePair("make",vehicle.getMake()));
            nameValuePairs.add(new BasicNameValuePair("model",vehicle.getModel()));
            
            // Both branches cover a missing odometer: null and "" are each sent as "".
            if(vehicle.getOdometer()!= null && !vehicle.getOdometer().equals("") ){
            nameValuePairs.add(new BasicNameValuePair("odometer_reading", vehicle.getOdometer()));
            }else{
            	nameValuePairs.add(new BasicNameValuePair("odometer_reading", ""));
            }
            
            request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpClient.execute(request);
            // The entity is returned unread; the caller consumes it, as SendVehicleTask does
            // through parseResponseIds.
            return response.getEntity();
        } catch (ClientProtocolException e) {
        	Log.d("TEST","Protocol Exception");
        } catch (IOException e) {
        	Log.d("TEST", "IO Exception");
        } catch (NullPointerException e) {
        }
        return null;
	}
	
	/**
	 * Reads the reply as text and pulls two values from its XML. Slot 0 gets the text inside a
	 * success tag. Slot 1 gets the text inside the first customer_id, customer_vehicle_id,
	 * vehicle_drop_off_id or message_id tag. Slots that are never found stay null, as do both
	 * slots for a null entity. Example:
	 * <response><success>true</success><customer_id>42</customer_id></response> yields
	 * {"true","42"}.
	 */
	public static String[] parseResponseIds (HttpEntity entity)
	{
		String[] response = new String[2];
        if(entity!= null) {
            try {
    			// EntityUtils.toString consumes the entity, so a given entity can be parsed only
    			// once.
    			String data = EntityUtils.toString(entity);
    			Log.d("TEST",data);
    			XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory
    	                .newInstance();
    	        xmlFactoryObject.setNamespaceAware(true);
    	        XmlPullParser xpp = xmlFactoryObject.newPullParser();
    	 
    	        // Set xml content as input for the parser
    	        xpp.setInput(new StringReader(data));
    	 
    	        // Get the initial event from the parser
    	        int eventType = xpp.getEventType();
    	        
    	        while (eventType != XmlPullParser.END_DOCUMENT) {

    	            if (eventType == XmlPullParser.START_TAG) {

    	                if (xpp.getName().equalsIgnoreCase("success"))
    	                {
    	                    // Steps to the element's text; for an empty element the parser lands
    	                    // on END_TAG and getText returns null.
    	                    xpp.next();
                            eventType = xpp.getEventType();
                            response[0] = xpp.getText();
    	                }
    	                else if (xpp.getName().equalsIgnoreCase("customer_id")) 
    	                {
    	                    xpp.next();
                            eventType = xpp.getEventType();
                            response[1] = xpp.getText();
                            // The break leaves the loop, so tags after the id are ignored, and
                            // success is captured only if it comes before the id.
                            break;
    	                }
    	                else if (xpp.getName().equalsIgnoreCase("customer_vehicle_id"))
    	                {
    	                	xpp.next();
                            eventType = xpp.getEventType();
                            response[1] = xpp.getText();
                            Log.d("TEST","This is is reponse Array 2: " + response[1]);
                            break; 
    	                }
    	                else if (xpp.getName().equalsIgnoreCase("vehicle_drop_off_id"))
    	                {
    	                	xpp.next();
                            eventType = xpp.getEventType();
                            response[1] = xpp.getText();
                            Log.d("TEST","This is is reponse Array 2: " + response[1]);
                            break; 
    	                }
    	                else if (xpp.getName().equalsIgnoreCase("message_id"))
    	                {
    	                	xpp.next();
                            eventType = xpp.getEventType();
                            response[1] = xpp.getText();
                            break; 
    	                }
    	            }
                    else if(eventType == XmlPullParser.END_TAG)
                    {
                        // Reaching the closing response tag returns whatever has been found so
                        // far.
                        if (xpp.getName().equalsIgnoreCase("response"))
                        {return response;}
                    }
                    eventType = xpp.next();
    	        }
            } catch (XmlPullParserException e) {
            	e.printStackTrace();
            } catch (ParseException e) {
            	e.printStackTrace();
            } catch (IOException e) {
            	e.printStackTrace();
            }
        }
		return response;
		}
		
	/**
	 * Looks up the locally stored vehicle by name to get its server customer vehicle id. It then
	 * posts a full drop-off request with date, time, services, loaner, notes, coupon and advisor,
	 * and returns the response entity. Protocol, I/O and null pointer failures return null. If the
	 * lookup returns null, the id read inside the try throws and null is returned.
	 */
	public static HttpEntity createDropOff(
			Context context,
			Vehicle vehicle, 
			String dateTimeType, 
			String date, 
			String time, 
			String timePeriod, 
			String loaner,
			String customerNotes,
			String couponCode,
			String dropOffId, ArrayList services, String advisorId) {

		VehicleDataSource dataSource=new VehicleDataSource(context);
		dataSource.open();

		Vehicle vehicleToQuery = dataSource.getVehicleByName(vehicle.getName());

		// Each service is followed by a comma, so ["Oil","Tires"] becomes "Oil,Tires," and an
		// empty list gives "". Elements are cast to String outside the try, so any other type
		// throws ClassCastException to the caller.
		String serviceString="";
		for (Iterator<String> iter = services.iterator(); iter.hasNext();) {
			String item = iter.next();
			serviceString += item + ",";
		}
		
		HttpClient httpClient = new DefaultHttpClient();
        HttpPost request = new HttpPost(context.getString(R.string.appcenter) + "/api/vehicle_drop_offs/create_new_vehicle_drop_off");
        try {
        	final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("api_key", context.getString(R.string.api_key)));
            nameValuePairs.add(new BasicNameValuePair("bundle_id", context.getString(R.string.bundle_id)));
            // "false" marks a scheduled drop-off with full details; createDropOffOnly sends "true"
            // with only the vehicle id.
            nameValuePairs.add(new BasicNameValuePair("drop_off_only", "false"));
            nameValuePairs.add(new BasicNameValuePair("customer_vehicle_id", String.valueOf(vehicleToQuery.getCustomerVehicleId())));
            nameValuePairs.add(new BasicNameValuePair("datetime_type",dateTimeType));
            nameValuePairs.add(new BasicNameValuePair("date",date));
            nameValuePairs.add(new BasicNameValuePair("time",time));
            nameValuePairs.add(new BasicNameValuePair("time_period", timePeriod));
            nameValuePairs.add(new BasicNameValuePair("service_items", serviceString));
            nameValuePairs.add(new BasicNameValuePair("loaner",loaner));
            Log.d("DropOffPost","loaner "+ loaner);
            nameValuePairs.add(new BasicNameValuePair("customer_notes", customerNotes));
            nameValuePairs.add(new BasicNameValuePair("coupon_code", couponCode));
            nameValuePairs.add(new BasicNameValuePair("drop_off_id", dropOffId));
            nameValuePairs.add(new BasicNameValuePair("advisor_id", advisorId));
            request.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = httpClient.execute(request);
            return response.getEntity();
        } catch (ClientProtocolException e) {
        	Log.d("TEST","Protocol Exception");
        } catch (IOException e) {
        	Log.d("TEST", "IO Exception");
        } catch (NullPointerException e) {
        }
        return null;
	}

	/**
	 * Posts a bare drop-off, with drop_off_only "true" and drop_off_id "0", using the given
	 * vehicle's own id without a database lookup. Returns the entity, or null on failure.
	 */
	public static HttpEntity createDropOffOnly(Context context, Vehicle vehicle) {
		
		HttpClient httpClient = new DefaultHttpClient();
        HttpPost request = new HttpPost(context.getString(R.string.appcenter) + "/api/vehicle_drop_offs/create_new_vehicle_drop_off");
        try {
        	final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("api_key", context.getString(R.string.api_key)));
            nameValuePairs.add(new BasicNameValuePair("bundle_id", context.getString(R.string.bundle_id)));
            nameValuePairs.add(new BasicNameValuePair("drop_off_only", "true"));
            nameValuePairs.add(new BasicNameValuePair("customer_vehicle_id", String.valueOf(vehicle.getCustomerVehicleId())));
            nameValuePairs.add(new BasicNameValuePair("drop_off_id", "0"));
            request.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = httpClient.execute(request);
            return response.getEntity();
        } catch (ClientProtocolException e) {
        	Log.d("TEST","Protocol Exception");
        } catch (IOException e) {
        	Log.d("TEST", "IO Exception");
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
        return null;
	}
	
	/**
	 * Reads the preference fresh on each call, unlike the customerId field captured at
	 * construction.
	 */
	public final String getCustomerId() {
		return UserPrefs.getCustomerId(context);
	}
	
	/**
	 * Downloads XML from the query URL and builds one Vehicle per vehicle element. It copies
	 * acode, year, make, model, style, trim, model_id and mfr_codes text when present. Each
	 * Vehicle joins the list when its closing tag is seen. Network and parse errors propagate to
	 * the caller.
	 */
	public static ArrayList parseVehicles(String query) throws IOException, XmlPullParserException
    {
		// Replaced at the first vehicle start tag, so this initial object never reaches the list.
		Vehicle vehicle = new Vehicle();
		ArrayList vehicles = new ArrayList();
	    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	    factory.setNamespaceAware(true);
	    XmlPullParser parser = factory.newPullParser();

        URL url = new URL(query);
        InputStream stream = (InputStream) url.getContent();
        parser.setInput(new InputStreamReader(stream));
        
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT)
        {
            // getName is null for text events, but only the START_TAG and END_TAG cases read it.
            String name = parser.getName();
            switch (event)
            {
            case XmlPullParser.START_TAG:
            	if (name.equals("vehicle"))
                {
            		vehicle = new Vehicle();
                }
            	else if (name.equals("acode"))
                {
            		// Moves to the element's text; an empty element yields null text and leaves
            		// the field unset.
            		parser.next();
            		if (parser.getText() != null) vehicle.setAcode(parser.getText());
                }
            	else if (name.equals("year"))
                {
            		parser.next();
        			if (parser.getText() != null) vehicle.setYear(parser.getText());
                }
            	else if (name.equals("make"))
                {
            		parser.next();
        			if (parser.getText() != null) vehicle.setMake(parser.getText());
                }
            	else if (name.equals("model"))
                {
            		parser.next();
        			if (parser.getText() != null) vehicle.setModel(parser.getText());
                }
            	else if (name.equals("style"))
                {
            		parser.next();
        			if (parser.getText() != null) vehicle.setStyle(parser.getText());
                }
            	else if (name.equals("trim"))
                {
            		parser.next();
        			if (parser.getText() != null) vehicle.setTrim(parser.getText());
                }
            	else if (name.equals("model_id"))
                {
            		parser.next();
        			if (parser.getText() != null) vehicle.setModelId(parser.getText());
                }
            	else if (name.equals("mfr_codes"))
                {
            		parser.next();
        			if (parser.getText() != null) vehicle.setManuCode(parser.getText());
                }
            	break;
            case XmlPullParser.END_TAG:
                if(name.equals("vehicle")) vehicles.add(vehicle);
                break;
            }
            
            event = parser.next();
        }
        
        return vehicles;
    }
	
	/**
	 * Registers the device only when a non-empty registration id is stored. It posts the token,
	 * the current dealer store id and the customer id as an Android GCM device. Returns the
	 * response entity, or null when no id is stored, the response has no entity, or the request
	 * fails.
	 */
	public static HttpEntity registerDevice(Context context) {
		
		if(UserPrefs.getRegId(context) != null && !UserPrefs.getRegId(context).equalsIgnoreCase("")){
			
		// Get the most reqent cust id.
        String customerId = UserPrefs.getCustomerId(context);
		
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost request = new HttpPost(context.getString(R.string.appcenter) + "/api/apn_devices/create_new_device?");
        try {
        	final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("bundle_identifier", context.getString(R.string.bundle_id)));
            nameValuePairs.add(new BasicNameValuePair("device_token",UserPrefs.getRegId(context)));
            // Uses DealerStore.getCurrent, whereas createCustomer uses getSelectedOrDefault.
            nameValuePairs.add(new BasicNameValuePair("location_id", DealerStore.getCurrent(context).id));
            nameValuePairs.add(new BasicNameValuePair("platform", "android"));
            nameValuePairs.add(new BasicNameValuePair("gcm", "true"));
            nameValuePairs.add(new BasicNameValuePair("customer_id", customerId));

            request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpClient.execute(request);
            HttpEntity responseEntity = response.getEntity();

            
            if(responseEntity != null) {
                return responseEntity;
            }
        } catch (ClientProtocolException e) {
        	Log.d("TEST","Protocol Exception");
        } catch (IOException e) {
        	Log.d("TEST", "IO Exception");
        }
		}
        return null;
	}
	
	/**
	 * Posts the profile from UserPrefs with the selected or default store id and parses the reply
	 * with parseResponseIds. When an id comes back, it saves that id as the customer id so later
	 * requests use it. Returns the two-slot array, or null on protocol or I/O failure.
	 */
	public static String[] createCustomer(Context context)
	{
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost request = new HttpPost(context.getString(R.string.appcenter) + "/api/customers/create_new_customer"); 
        // The stored contact preference is an index into this resource array, and the string at
        // that index is sent. Example: preference 1 sends the second entry. An index outside the
        // array throws ArrayIndexOutOfBoundsException, which is not caught here.
        String[] contactPreferOptions = context.getResources().getStringArray(R.array.contact_pref);
        
		try {
			final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("api_key", context.getString(R.string.api_key)));
            nameValuePairs.add(new BasicNameValuePair("bundle_id", context.getString(R.string.bundle_id)));
			nameValuePairs.add(new BasicNameValuePair("location_id", DealerStore.getSelectedOrDefault(context).id));
            nameValuePairs.add(new BasicNameValuePair("first_name", UserPrefs.getFirstName(context)));
            nameValuePairs.add(new BasicNameValuePair("last_name", UserPrefs.getLastName(context)));
            nameValuePairs.add(new BasicNameValuePair("email", UserPrefs.getEmail(context)));
            nameValuePairs.add(new BasicNameValuePair("phone", UserPrefs.getPhone(context)));
           
           
            nameValuePairs.add(new BasicNameValuePair("rewards_number", UserPrefs.getRewardsNumber(context)));
            nameValuePairs.add(new BasicNameValuePair("zip_code", UserPrefs.getZipcode(context)));
            nameValuePairs.add(new BasicNameValuePair("contact_pref", contactPreferOptions[UserPrefs.getContactPreference(context)]));
            nameValuePairs.add(new BasicNameValuePair("customer_id", UserPrefs.getCustomerId(context)));
            
            request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpClient.execute(request); 
            HttpEntity entity = response.getEntity();
            String[] customerId = parseResponseIds(entity);
            
            // Slot 1 stays null when the reply has no id tag, and the stored id is then left
            // unchanged.
            if (customerId[1] != null) {
            	UserPrefs.setCustomerId(context, customerId[1]);
            	Log.d("CustId", customerId[1]);
            }
            return customerId;
        } catch (ClientProtocolException e) {
        	Log.d("TEST","Protocol Exception");
        } catch (IOException e) {
        	Log.d("TEST", "IO Exception");
        }
        return null;
	}

	/**
	 * Fetches the device's settings as XML, by bundle id and device token, and maps each
	 * setting_type to its value. Errors are printed, and whatever was gathered so far is returned,
	 * so a fetch that fails at once yields an empty map.
	 */
	public static HashMap getNotificationSettings(Context context)
	{
		String query = context.getString(R.string.appcenter) + "/api/device_notification_settings.xml?bundle_id=" + context.getString(R.string.bundle_id) + "&device_token=" + UserPrefs.getRegId(context);
		Log.d("TEST", query);
		
		HashMap notificationSettings = new HashMap();
		String settingName = "";
		String settingValue = "true";
		try
	    {
	        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	        factory.setNamespaceAware(true);
	        XmlPullParser parser = factory.newPullParser();

	        URL url = new URL(query);
	        InputStream stream = (InputStream) url.getContent();
	        parser.setInput(new InputStreamReader(stream));
	        
	        int event = parser.getEventType();
	        XmlPullParserFactory.newInstance().setNamespaceAware(true);
	        while (event != XmlPullParser.END_DOCUMENT)
	        {
	            String name = parser.getName();
	            switch (event)
	            {
	            case XmlPullParser.START_TAG:
	            	if (name.equalsIgnoreCase("notification_setting"))
	                {
	            		// Defaults reset for each setting element. A setting with no value element
	            		// maps to "true", and one with no setting_type maps under "". Example: a
	            		// setting holding only setting_type "offers" stores offers → "true".
	            		settingName = "";
	            		settingValue = "true";
	                }
	            	else if (name.equalsIgnoreCase("setting_type"))
	            	{
	            		parser.next();
	            		settingName = parser.getText();
	            	}
	            	else if (name.equalsIgnoreCase("value"))
	            	{
	            		parser.next();
        				settingValue = parser.getText();
	            	}
	            	break;
	            case XmlPullParser.END_TAG:
	                // A repeated setting_type overwrites its earlier entry.
	                if(name.equalsIgnoreCase("notification_setting")) notificationSettings.put(settingName, settingValue);
	                break;
	            }
	            
	            event = parser.next();
	        }
	    }
		catch (XmlPullParserException e) {
        	e.printStackTrace();
        } catch (ParseException e) {
        	e.printStackTrace();
        } catch (IOException e) {
        	e.printStackTrace();
        }
		return notificationSettings;
	}
	 
	/**
	 * Posts one setting type and value for this device's token. The bundle id goes in the query
	 * string and the rest in the form body. The response is not read, and protocol or I/O failures
	 * are only logged.
	 */
	public static void saveNotificationSetting(Context context, String setting, String value)
	{
		HttpClient httpClient = new DefaultHttpClient();
        HttpPost request = new HttpPost(context.getString(R.string.appcenter) + "/api/device_notification_settings/create_new_setting?bundle_id="+ context.getString(R.string.bundle_id));
        Log.d("TEST", context.getString(R.string.appcenter) + "/api/device_notification_settings/create_new_setting?&bundle_id="+ context.getString(R.string.bundle_id) + "&device_token=" + UserPrefs.getRegId(context) + "&setting_type="+setting+"&setting_value="+value);
        try {
			final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("device_token", UserPrefs.getRegId(context)));
            nameValuePairs.add(new BasicNameValuePair("setting_type", setting));
            nameValuePairs.add(new BasicNameValuePair("setting_value", value));

            request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            httpClient.execute(request);
        } catch (ClientProtocolException e) {
        	Log.d("TEST","Protocol Exception");
        } catch (IOException e) {
        	Log.d("TEST", "IO Exception");
        }
	}
}
