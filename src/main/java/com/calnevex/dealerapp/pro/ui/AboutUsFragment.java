/*
 * Builds the About Us screen for the current dealer. Once the activity exists, it records a screen
 * view and loads the dealer's image from app-private storage and the dealer's text into the
 * layout. It then starts AboutUsBlurTask on that bitmap. The context field set here is read later
 * by the task, so it must be assigned before the task starts.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.ImageNames;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

public class AboutUsFragment extends Fragment {
    /**
     * Set in onActivityCreated and read by AboutUsBlurTask when it finishes.
     */
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // With no parent container the fragment has no UI to show, so nothing is inflated.
        if (container == null) {
            return null;
        }

        return inflater.inflate(R.layout.fragment_about_us, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        context = this.getActivity();
        AnalyticsTracker.trackScreen(context, "About Us");

        AppConfig2 currentDealer = DealerStore.getCurrent(getActivity());

        ImageView aboutUsImageView = (ImageView) getActivity().findViewById(R.id.dashBoardAboutUsImage);
        String imageFilePath = getActivity()
                .getFileStreamPath(ImageNames.aboutUsImageName(currentDealer.id))
                .toString();

        // createFromPath returns null when the file is absent or cannot be decoded, and the image
        // view is then simply cleared.
        BitmapDrawable drawable = (BitmapDrawable) Drawable.createFromPath(imageFilePath);
        aboutUsImageView.setImageDrawable(drawable);

        TextView aboutUsTextView = (TextView) getActivity().findViewById(R.id.dashBoardAboutUsText);
        aboutUsTextView.setText(currentDealer.aboutUsText);

        // Blurring runs only when an image was loaded, since the task needs its bitmap.
        if (drawable != null) {
            new AboutUsBlurTask(this).execute(context, 0, drawable.getBitmap(), getString(R.string.about_us_background_image));
        }
    }
}
