/*
 * Reports payment outcomes for a message to the app's server over HTTP POST. submit copies the
 * request details into fields and, for one named processor, charges synchronously. declinePayment
 * hands the decline call to DeclineTask so that it runs in the background. Both calls judge
 * success by whether the response body contains "true".
 */
package com.calnevex.dealerapp.pro.data.api;

import android.content.Context;
import android.util.Log;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.models.PaymentRequest;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class PaymentService {
	/**
	 * Filled by submit from the request; of these fields, only messageId is read by the HTTP calls
	 * here.
	 */
	String customerId;
	String customerName;
	String advisorId;
	String vehicleModel;
	String vehicleMake;
	String email;
	String phone;
	String messageId;
	Context context;
	
	public PaymentService(Context context) {
		this.context = context;
	}

	public final boolean submit(PaymentRequest request) {
		this.customerId = request.customerId;
		this.customerName = request.firstName+" "+request.middleName+" "+request.lastName;
		this.vehicleModel = request.vehicleModel;
		this.vehicleMake = request.vehicleMake;
		this.email = request.email;
		this.phone = request.phone;
		this.advisorId = request.advisorId;
		this.messageId = request.messageId;
		
		boolean success = false;
		// The processor name is compared ignoring case; any other processor returns false and no
		// request is sent.
		if(request.paymentProcessor.equalsIgnoreCase("USAePay")){
			success = chargeCard();
		}

		return success;
	}

	
	private boolean chargeCard() {
		boolean success = true;
		
		// Reach out to DevCenter :-)
		HttpClient httpClient = new DefaultHttpClient();
        // Every parameter travels in the query string and the POST has no body; messageId is the
        // value that submit stored.
        HttpPost httpPost = new HttpPost(	context.getString(R.string.appcenter) + 
        									"/api/vehicle_drop_offs/process_payment" +
 											"?api_key="+context.getString(R.string.api_key)+
 											"&bundle_id="+context.getString(R.string.bundle_id)+
 											"&message_id="+messageId);
        try {
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            if (httpEntity != null) {
                String resultString = EntityUtils.toString(httpEntity);            
                // Any body containing "true", such as {"paid":true}, counts as success; a missing
                // body, any other text or a network exception gives false.
                if(resultString.contains("true")){
    				Log.d("TEST", "Card charge was a success!");
    			}
    			else{
    				Log.d("TEST", "Card charge was a failure!");
    				success = false;
    			}                
            }
            else {
            	success = false;
            }
        } catch (ClientProtocolException e) {
        	success = false;
        }
        catch (IOException e) {
        	success = false;
        }
        
		return success;
	}
	
	public final void declinePayment(String messageId){
		DeclineTask dTask = new DeclineTask(this);
		// Returns at once; this method does not read the task's Boolean result.
		dTask.execute(new String[] {messageId});
	}
	
	/**
	 * Blocking call used by DeclineTask. It follows the same request pattern as chargeCard but
	 * targets the declined-payment path and takes the message id as a parameter rather than from
	 * the fields.
	 */
	final boolean sendDeclineNotice(String messageId) {
		boolean success = true;
		
		// Reach out to DevCenter :-)
		HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(	context.getString(R.string.appcenter) + 
        									"/api/vehicle_drop_offs/user_declined_payment" +
 											"?api_key="+context.getString(R.string.api_key)+
 											"&bundle_id="+context.getString(R.string.bundle_id)+
 											"&message_id="+messageId);
        try {
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            if (httpEntity != null) {
                String resultString = EntityUtils.toString(httpEntity);
                if(resultString.contains("true")){
    				Log.d("TEST", "Cancelation was a success!");
    			}
    			else{
    				Log.d("TEST", "Cancelation was a failure!");
    				success = false;
    			}
            }
            else {
            	success = false;
            }
        } catch (ClientProtocolException e) {
        	success = false;
        }
        catch (IOException e) {
        	success = false;
        }
		
		return success;
	}
}
