/*
 * Builds and shows alert dialogs: a dismissable message box, and a yes/no prompt whose Yes button
 * places a call through CallClickListener. It also starts the vehicle entry flow by creating a
 * VehicleEntryHost.
 */
package com.calnevex.dealerapp.pro.logic.util;

import android.app.AlertDialog;
import android.content.Context;

public final class Dialogs {
	
    public static void showMessageDialog(Context context, String title, String message){

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	// A null title leaves the dialog without a title.
    	if (title != null) builder.setTitle(title);
    	builder.setMessage(message)
		       .setCancelable(true)
		       .setNegativeButton("OK", new CancelClickListener());
    	
    	AlertDialog alert = builder.create();
    	alert.show();

    }
    
    public static void showCallPrompt(Context context, String phoneNumber) {
    	// Passes null for all tracking values, so the call is placed without an analytics event.
    	showCallPrompt(context, phoneNumber, null, null, null);
    }
    
    public static void showCallPrompt(Context context, final String phoneNumber, final String eventName, final String trackingPrefix, final String customerName) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	// The prompt is not cancelable, so the user has to pick Yes or No. The tracking values
    	// pass unchanged to the listener, which logs only when trackingPrefix is non-null.
    	builder.setMessage("Would you like to call \n" + phoneNumber)
		       .setCancelable(false)
		       .setNegativeButton("No, Thanks", new DismissClickListener())
		       .setPositiveButton("Yes", new CallClickListener(trackingPrefix, context, eventName, customerName, phoneNumber));
    	AlertDialog alert = builder.create();
    	alert.show();
    }
    
    public static void showDialog(Context context, String fromScreen) {
    	new VehicleEntryHost(context, fromScreen);
    }
}
