/*
 * Submits a schedule-service request for a vehicle to the app's server as a background task.
 * doInBackground checks connectivity and calls sendMessage only when connected. sendMessage
 * unpacks eleven positional arguments, formats the date, odometer and loaner text into fields, and
 * posts them as a form together with the user's saved contact details. The task result is a
 * Boolean that is false when the device is offline or when the post throws.
 */
package com.calnevex.dealerapp.pro.data.api;

import android.content.Context;
import android.os.AsyncTask;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.data.xml.DepartmentManager;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.logic.models.Vehicle;
import com.calnevex.dealerapp.pro.logic.util.ConnectivityChecker;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public abstract class ServiceRequestTask extends AsyncTask {
	/**
	 * Indexed by the saved contact preference: 0 gives Phone, 1 gives Email and 2 gives Text.
	 */
	String[] contactMethods = new String[]{"Phone","Email","Text"};
	Context context;
	String serviceType;
	String loaner;
	String requestedDateTime;
	String odometer;
	String advisorId;
	String additionalNotes;
	String customerMessage;
	Vehicle vehicle;
	/**
	 * Set from the connectivity check, cleared by a failed post, and returned as the task result.
	 */
	boolean success = false;

	@Override
	protected Object doInBackground(Object[] arg0) {
		Thread.currentThread().setName("DevCenterData - OnSend (AsyncTask)");
		// Element 0 must be a Context, both here and in sendMessage.
		success=ConnectivityChecker.isConnected((Context)arg0[0],false);
		Thread.currentThread().setName("DevCenterData - SendMessage (AsyncTask)");
		if(success)
	    	sendMessage(arg0);
		// The response stream from sendMessage is not read, so the result reflects only
		// connectivity and whether the post threw, not what the server answered.
		return success;
	}
	
	/**
	 * Expects eleven arguments in this order: Context, Vehicle, message, service type, date-time
	 * type, specific date as MM/dd/yyyy, specific date-time, specific time, Boolean loaner flag,
	 * advisor id and notes.
	 */
	private InputStream sendMessage(Object[] arg0) {
		InputStream ips = null;
		// Parse the options passed into nicer named variables
        context = (Context) arg0[0];
        vehicle = (Vehicle) arg0[1];

        customerMessage = (String) arg0[2];

        serviceType = (String) arg0[3];

        String dateTimeType = (String) arg0[4];
        String specificDate = (String) arg0[5];
        String specificDateTime = (String) arg0[6];
        String specificTime = (String) arg0[7];

        // Unboxing requires a non-null Boolean at index 8.
        boolean loanerRequested = (Boolean) arg0[8];
        advisorId = (String) arg0[9];
        additionalNotes = (String) arg0[10];

        // Format the specific date as a readable string
        DateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        DateFormat sdfN = new SimpleDateFormat("EEE MM/dd/yyyy", Locale.US);
        Date date;
		try {
			// A parsed date gains a three-letter weekday prefix and keeps the US format; if
			// parsing fails, the original text is kept and sent as it is.
			date = sdf.parse(specificDate);
			specificDate = sdfN.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
        
        // Format the date time string according to the selected type
			if (dateTimeType.equalsIgnoreCase("next_best")) {
				requestedDateTime = "Next Best Date & Time";
			} else if (dateTimeType.equalsIgnoreCase("specific_date")) {
				requestedDateTime = specificDate+" "+specificTime;
			} else if (dateTimeType.equalsIgnoreCase("specific_date_time")) {
				requestedDateTime = specificDate+" "+specificDateTime;
			}

			// Format the odometer value with commas and stuff
	        if (this.vehicle.getOdometer() != null && this.vehicle.getOdometer().length() > 0) {
	        	// Adds US grouping separators, so "45000" becomes "45,000"; a non-numeric reading
	        	// throws NumberFormatException.
	        	odometer = NumberFormat.getInstance(Locale.US).format(Double.parseDouble(this.vehicle.getOdometer()));
	        }
	        else {
	        	odometer = "";
	        }
	        if (loanerRequested == true) {
	        	loaner = "Yes";
	        }
	        else {
	        	loaner = "No";
	        }

			// Reach out to DevCenter :-)
			AppConfig2 store =DealerStore.getCurrent(context);
			HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(context.getString(R.string.appcenter) + "/api/received_messages/create_new_message");
            try {
    			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(11);
                nameValuePairs.add(new BasicNameValuePair("bundle_identifier", context.getString(R.string.bundle_id)));
                nameValuePairs.add(new BasicNameValuePair("location_id", DealerStore.getNameByCode(context, store.id)));
                nameValuePairs.add(new BasicNameValuePair("department_id", DepartmentManager.findServiceId(context)));
                nameValuePairs.add(new BasicNameValuePair("message_type", "schedule_service"));
                nameValuePairs.add(new BasicNameValuePair("first_name", UserPrefs.getFirstName(context)));
                nameValuePairs.add(new BasicNameValuePair("last_name", UserPrefs.getLastName(context)));
                // A missing email or phone is sent as "n/a".
                nameValuePairs.add(new BasicNameValuePair("email_address", UserPrefs.getEmailOr(context, "n/a")));
                nameValuePairs.add(new BasicNameValuePair("phone_number", UserPrefs.getPhoneOr(context, "n/a")));
                nameValuePairs.add(new BasicNameValuePair("preferred_contact_method", contactMethods[UserPrefs.getContactPreference(context)]));
                // The message and the notes are joined with a newline into one comment.
                nameValuePairs.add(new BasicNameValuePair("comment", customerMessage+"\n"+additionalNotes));
    
                // Send the VIN only when the vehicle has one
                if(vehicle.getVin()!=null && vehicle.getVin().equalsIgnoreCase("")==false){
                    nameValuePairs.add(new BasicNameValuePair("vehicle_vin", vehicle.getVin()));
                }
                else{
                	nameValuePairs.add(new BasicNameValuePair("vehicle_vin", ""));
                }
                nameValuePairs.add(new BasicNameValuePair("vehicle_year", vehicle.getYear()));
                nameValuePairs.add(new BasicNameValuePair("vehicle_make", vehicle.getMake()));
                nameValuePairs.add(new BasicNameValuePair("vehicle_model", vehicle.getModel()));
                nameValuePairs.add(new BasicNameValuePair("service_type", serviceType));
    
                nameValuePairs.add(new BasicNameValuePair("requested_datetime", requestedDateTime));
                nameValuePairs.add(new BasicNameValuePair("odometer", odometer));
                nameValuePairs.add(new BasicNameValuePair("loaner", loaner));
                nameValuePairs.add(new BasicNameValuePair("advisor_id", advisorId));
                nameValuePairs.add(new BasicNameValuePair("platform_type", "Android"));
                
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs);
                httpPost.setEntity(entity);
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                if (httpEntity != null) {
                    ips  = httpEntity.getContent();
                }
            } catch (ClientProtocolException e) { success = false; }
            catch (IOException e) { success = false; }
            return ips;
	}

}
