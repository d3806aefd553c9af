/*
 * Shows the About Us background once BitmapSaveTask finishes: AboutUsFragment starts this task
 * with its image, and on completion the saved file fades into the fragment's background view. The
 * task reads the fragment's context field, which the fragment sets before starting it.
 */
package com.calnevex.dealerapp.pro.ui;

import android.graphics.BitmapFactory;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.BitmapSaveTask;

import java.io.File;

final class AboutUsBlurTask extends BitmapSaveTask {

	final AboutUsFragment fragment;

	@Override
	protected final void onPostExecute(Object imagePath) {
		Thread.currentThread().setName("AboutUsFragment - BlurImageAsync (AsyncTask)");
		// The fragment may have been detached while the task ran, and without an activity there is
		// no view to update.
		if (fragment.getActivity() == null) {
			return;
		}
		ImageView imageview = (ImageView) fragment.getActivity().findViewById(R.id.aboutUsFragmentBg);
		// Reads back the file under the same string resource name the fragment passed to the task,
		// instead of using the result argument.
		File file = fragment.context.getFileStreamPath(fragment.getString(R.string.about_us_background_image));
		Animation animation = AnimationUtils.loadAnimation(fragment.context, R.anim.fade_in_anim);
		imageview.startAnimation(animation);
		imageview.setImageBitmap(BitmapFactory.decodeFile(file.toString()));
	}

	AboutUsBlurTask(AboutUsFragment aboutUsFragment) {
		super();
		fragment = aboutUsFragment;
	}

}
