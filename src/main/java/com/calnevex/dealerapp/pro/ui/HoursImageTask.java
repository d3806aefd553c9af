/*
 * When the BitmapSaveTask work completes, fades in the hours screen's department image and fills
 * it from a file in the app's private storage.
 */
package com.calnevex.dealerapp.pro.ui;

import android.graphics.BitmapFactory;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.BitmapSaveTask;

import java.io.File;

final class HoursImageTask extends BitmapSaveTask {
	
	final HoursActivity activity;
	
	HoursImageTask(HoursActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		// Reads the file whose name comes from the hours_background_image string resource.
		File departmentImageFile = activity.context.getFileStreamPath(activity
				.getString(R.string.hours_background_image));
		Animation animation = AnimationUtils.loadAnimation(activity.context,
				R.anim.fade_in_anim);
		// The fade-in starts before the bitmap is set, so the new image appears as part of the
		// animation.
		activity.departmentImage.startAnimation(animation);
		activity.departmentImage
				.setImageBitmap(BitmapFactory.decodeFile(departmentImageFile
						.toString()));
	}// end onPostExecute

}//end HoursImageTask
