/*
 * Starts an image picker for the vehicle photo after logging an analytics event; the result
 * returns to the detail fragment under request code 1 or 2. Any exception while launching shows a
 * message dialog instead.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.Dialogs;

final class SetPhotoClickListener implements View.OnClickListener{
	final MyGarageDetailFragment detailView;
	
	SetPhotoClickListener(MyGarageDetailFragment detailView){
		this.detailView = detailView;
	}
	public final void onClick(View view) {
		AnalyticsTracker.trackEvent(detailView.context, "my_garage_vehicle_detail", "button_press", "set_customer_vehicle_photo" + detailView.analyticsLabel);						
		try {
			// Below API 19 a chooser over ACTION_GET_CONTENT for image types is used with code 1;
			// newer versions pick from external MediaStore images with code 2, so results can be
			// told apart by code.
			if (Build.VERSION.SDK_INT < 19) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				detailView.startActivityForResult(Intent.createChooser(intent, detailView.getActivity().getString(R.string.select_picture)), 1);
			} else {
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				detailView.startActivityForResult(intent, 2);
			}
		} catch (Exception e) {	
			String message = detailView.getActivity().getString(R.string.we_can_t_find_an_sd_card_attached_to_use_this_feature_you_must_have_an_sd_card);
			Dialogs.showMessageDialog(detailView.context, null, message);
		}			
	}
}
