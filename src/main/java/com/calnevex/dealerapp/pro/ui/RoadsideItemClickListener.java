/*
 * Handles a tap on a roadside assistance entry. It logs an analytics event, stops with a toast on
 * devices without telephony, and otherwise places the call through the activity. On API 23 and
 * later without CALL_PHONE granted, it requests the permission with request code 1 instead of
 * calling.
 */
package com.calnevex.dealerapp.pro.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.calnevex.dealerapp.R;

/**
 * Item click listener for the roadside assistance list
 */
final class RoadsideItemClickListener
	implements AdapterView.OnItemClickListener {

	final RoadsideAssistanceActivity activity;

	RoadsideItemClickListener(RoadsideAssistanceActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long duration) {
        // The label is built from the item's getWebsite() value under "name=" and its getAddress()
        // value under "number=", with no separator before "number=".
        com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker.trackEvent(activity.context, "roadside_assistance", "button_press", (new StringBuilder()).append("roadside_item/name=").append(((com.calnevex.dealerapp.pro.logic.models.ContactDetails)activity.items.get(position)).getWebsite()).append("number=").append(((com.calnevex.dealerapp.pro.logic.models.ContactDetails)activity.items.get(position)).getAddress()).toString());

        if(!com.calnevex.dealerapp.pro.logic.util.AppUtils.hasSystemFeature2(activity.featureContext, "android.hardware.telephony")) {
            Toast.makeText(activity.context, activity.getString(R.string.noPhoneMessage), Toast.LENGTH_LONG).show();
            return;
        }

        // handle request for call permission
        if(android.support.v4.content.ContextCompat.checkSelfPermission(activity.context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The tapped row is stored on the activity because requestPermissions returns before
            // the user answers.
            activity.selectedPosition = position;
            String[] permission = new String[]{android.Manifest.permission.CALL_PHONE};
            ActivityCompat.requestPermissions((Activity)activity.context, permission, 1);
        } else
            activity.makeCall(position);
    }
}
