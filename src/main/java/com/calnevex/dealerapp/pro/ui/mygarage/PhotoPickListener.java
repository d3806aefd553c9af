/*
 * Lets the user pick a vehicle photo once the add/edit input passes validateInput. The press is
 * logged first, whether or not validation passes. The picker intent depends on the API level, and
 * both use request code 1, so the result arrives in the view's onActivityResult with code 1. If
 * starting the picker throws, an SD card message is shown instead.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.Dialogs;

final class PhotoPickListener implements View.OnClickListener {
    final VehicleAddEditView addEditView;

    PhotoPickListener(VehicleAddEditView vehicleAddEditView) {
    	addEditView = vehicleAddEditView;
    }

    @Override
    public final void onClick(View v) {
    	AnalyticsTracker.trackEvent(addEditView.context, addEditView.analyticsScreen, 
        		"button_press", "set_customer_vehicle_photo" + addEditView.analyticsSuffix);
    	if(addEditView.validateInput()) {	
	        try {
	            // Below API 19 a GET_CONTENT chooser for any image type is used; from 19 on,
	            // ACTION_PICK targets the external images content URI.
	            if (Build.VERSION.SDK_INT < 19) {
	                Intent intent = new Intent();
	                intent.setType("image/*");
	                intent.setAction(Intent.ACTION_GET_CONTENT);
	                addEditView.startActivityForResult(Intent.createChooser(intent,"Select Picture"), 1);
	            }
	            else {
	                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	                addEditView.startActivityForResult(intent, 1);
	            }
	        } catch(Exception e) {
	        	String errorMessage = addEditView.getString(R.string.we_can_t_find_an_sd_card_attached_to_use_this_feature_you_must_have_an_sd_card);
				Dialogs.showMessageDialog(addEditView.context, null, errorMessage);
	        }
    	}
    }
}
