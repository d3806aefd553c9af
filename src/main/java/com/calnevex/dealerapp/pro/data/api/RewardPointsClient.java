/*
 * Looks up a card's reward points for the current dealer location and returns them packed into a
 * DealerContact. fetchRewardPoints performs a blocking POST and reads the whole body.
 * parseRewardPointsJson then maps the JSON reply onto contact fields that hold unrelated data.
 */
package com.calnevex.dealerapp.pro.data.api;

import android.content.Context;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.models.DealerContact;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RewardPointsClient {
    public static DealerContact fetchRewardPoints(Context context, String cardNumber, String zipCode) {
    	BasicHttpParams httpParams = new BasicHttpParams();
    	DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
    	
    	// The location comes from the currently selected store, read through DealerStore.
    	String locationId = DealerStore.getCurrent(context).id;
    	
    	String url =
    			context.getString(R.string.appcenter) + "/api/reward_points" +
    			"?location_id="+locationId+
    			"&card_number="+cardNumber+ 
    			"&zip_code="+zipCode;
    	
    	HttpPost httpPost = new HttpPost(url);
    	String result = null;
		InputStream ips = null;
		try {
			HttpResponse response = httpClient.execute(httpPost);		    
			HttpEntity entity = response.getEntity();
	
			ips = entity.getContent();
			
		    // Decodes the body as UTF-8 and adds a newline back after each line, which the JSON
		    // parser treats as whitespace.
		    BufferedReader reader = new BufferedReader(new InputStreamReader(ips,"UTF-8"),8);
		    StringBuilder sb = new StringBuilder();
		    String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			} 
			result = sb.toString();
		}catch(Exception e){
		    e.printStackTrace();
		} finally{
		    try{if(ips!=null)ips.close();
			} catch(Exception squish){}
		}
		
		return parseRewardPointsJson(result);
    }
    
    private static DealerContact parseRewardPointsJson(String jsonText) {
    	// No response was read
    	if (jsonText == null) {
    		return null;
    	}
    	DealerContact rewardPoints = new DealerContact();
	    	
	    	JSONObject jObject;
	    	try {
				jObject = new JSONObject(jsonText);
				JSONArray displayItems = jObject.getJSONArray("displayItems");
				// The status string is stored in the zip code field, so callers read the outcome
				// from there.
				rewardPoints.setZipCode(jObject.getString("status")); //status
				// This is an exact, case-sensitive match; any other status takes the error path.
				if(jObject.getString("status").equals("success")) {
					JSONArray actionItems = jObject.getJSONArray("actionItems");
					JSONObject actionItem1 = actionItems.getJSONObject(0);
					JSONObject profileItem = actionItem1.getJSONObject("saveToProfile");
					// On success, name holds firstName, phone holds lastName, address holds the
					// balance value and email holds the full-name value.
					rewardPoints.setName(profileItem.getString("firstName")); //firstName
					rewardPoints.setPhone(profileItem.getString("lastName")); //lastName	
						// Balance must be the first display item and full name the second; a
						// different order or fewer items raises JSONException.
						JSONObject displayItem1 = displayItems.getJSONObject(0);
						JSONObject displayItem2 = displayItems.getJSONObject(1);
						JSONObject displayValueItem1 = displayItem1.getJSONObject("balance");
						JSONObject displayValueItem2 = displayItem2.getJSONObject("fullName");
						rewardPoints.setAddress(displayValueItem1.getString("value")); // value
						rewardPoints.setEmail(displayValueItem2.getString("value")); // value
				}
				else {
					JSONObject displayItem1 = displayItems.getJSONObject(0);
					JSONObject error = displayItem1.getJSONObject("errorMessage");
					rewardPoints.setCity(error.getString("value")); // CITY FIELD IS USED FOR ERROR MESSAGE FOR TRANSFER
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A missing key or a wrong shape on either path yields null rather than a partly
				// filled contact.
				rewardPoints = null;
			}
			return rewardPoints;
    	}
}
