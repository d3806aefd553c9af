/*
 * Shows the saved vehicle background once the bitmap-saving task completes: it finds the
 * background ImageView in the detail fragment's view, resolves the file in the app's private files
 * directory by a string-resource name, starts a fade-in and sets the decoded bitmap.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.graphics.BitmapFactory;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.BitmapSaveTask;

import java.io.File;

final class BackgroundImageTask extends BitmapSaveTask{
	final MyGarageDetailFragment detailView;
	
	BackgroundImageTask(MyGarageDetailFragment detailView){
		this.detailView = detailView;
	}
	protected final void onPostExecute(Object obj) {
		ImageView bgImage = (ImageView) detailView.getView().findViewById(R.id.myGarageDetailBackground);
		File file = detailView.context.getFileStreamPath(detailView.getString(R.string.my_garage_background_image));
		bgImage.startAnimation(AnimationUtils.loadAnimation(detailView.context, R.anim.fade_in_anim));
		// If decodeFile cannot read the file it returns null, and the view is left with no image.
		bgImage.setImageBitmap(BitmapFactory.decodeFile(file.toString()));
	}
}
