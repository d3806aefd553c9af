package com.calnevex.dealerapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

final class DeviceRegistrationTask extends AsyncTask<Void, Void, String> {
    private final GcmRegistration registrar;

    DeviceRegistrationTask(GcmRegistration registrar) {
		this.registrar = registrar;
	}

	@Override
    protected final String doInBackground(Void... arg0) {
        return registerDevice();
    }

    private String registerDevice() {
        String msg = "";
        try {
            if (registrar.gcm == null) {
                registrar.gcm = GoogleCloudMessaging.getInstance(registrar.context);
            }
            
            registrar.registrationId = registrar.gcm.register(registrar.senderId);
            msg = "Device registered";
            // Send the registration ID to the app center server.

            String registrationId = registrar.registrationId;
            
            Context context 		= registrar.context;
            String appCenterHost    = context.getString(R.string.appcenter);
            String bundle_id        = context.getString(R.string.bundle_id);
            String customerId 		= UserPrefs.getCustomerId(context);
            HttpClient httpclient 	= new DefaultHttpClient();
            HttpPost httppost = new HttpPost(appCenterHost + "/api/apn_devices/create_new_device?");
            try {
            	//Create Device Param Pairs
            	AppConfig2 config = DealerStore.getCurrent(context);
            	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            	nameValuePairs.add(new BasicNameValuePair("bundle_identifier", bundle_id));
                nameValuePairs.add(new BasicNameValuePair("device_token", registrationId));
                nameValuePairs.add(new BasicNameValuePair("location_id", config.id));
            	nameValuePairs.add(new BasicNameValuePair("platform", "android"));
            	nameValuePairs.add(new BasicNameValuePair("gcm", "true"));
            	nameValuePairs.add(new BasicNameValuePair("customer_id", customerId));
            	httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                // Execute HTTP Post Request
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                if(entity != null) {
                	String responseStr = EntityUtils.toString(entity);
                	Log.d("DevCenter", "GCM registration: " + responseStr);
                }
            } catch (ClientProtocolException protoException){
            		Log.d("TEST", "Protocol Exception");
            		throw protoException;
          	}
          	catch (IOException e){
          		Log.d("TEST", "IO Exception");
          		throw e;
          	}

            // Persist the regID - no need to register again.
            storeRegistrationId(context, registrationId);
        } catch (IOException ex) {
            msg = "Error :" + ex.getMessage();
        }
        return msg;
    }
    
    /**
     * Stores the registration ID and the app versionCode in the application's
     * {@code SharedPreferences}.
     *
     * @param context application's context.
     * @param regId registration ID
     */
    @SuppressWarnings("deprecation")
	private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        int appVersion = GcmRegistration.getAppVersion(context);
        Log.i("GCMDealerApp", "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", regId);
        editor.putInt("appVersion", appVersion);
        editor.commit();
        UserPrefs.setRegId(context, regId);
    }

	@Override
    protected final void onPostExecute(String msg) {
        Log.d("GCMDealerApp", msg);
    }
}
