/*
 * Fetches splash screen metadata in the background. When its update date differs from the one
 * stored in UserPrefs, it stores the new date and saves a density-matched image as
 * splashScreenMainImage.png. On the main thread it then shows the saved image, if one loads, and
 * fades the image view in.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.SplashScreenFetcher;
import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.logic.models.SplashScreenData;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;

final class DownloadSplashScreenDataTask extends AsyncTask<Object, Void, Void> {
    final SplashScreen splashScreen;
    SplashScreenData splashData;
    
    DownloadSplashScreenDataTask(SplashScreen screen) {
        splashScreen = screen;
    }
    
    @Override
    protected final Void doInBackground(Object... params) {
        Thread.currentThread().setName("SplashScreen - downloadSplashScreenData (AsyncTask)");

        splashData = SplashScreenFetcher.fetchSplashScreen(SplashScreen.appContext);
        // An equal date means the saved image is current, so no image is downloaded.
        if(!splashData.getUpdatedAt().equalsIgnoreCase(UserPrefs.getSplashScreenDate(SplashScreen.appContext))) {
            Context context = SplashScreen.appContext;
            UserPrefs.setSplashScreenDate(context, splashData.getUpdatedAt());
            SplashScreenData data = splashData;
            
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();     
            final int densityDpi = metrics.densityDpi;
            String imageUrl;

            // Low and medium densities use the small image, high density uses the medium one, and
            // any other density uses the large one; for example, a densityDpi of 320 falls to the
            // last branch and gets the large URL.
            if (densityDpi == DisplayMetrics.DENSITY_LOW) {
                imageUrl = data.getSmallImageUrl();
            }
            else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM)
            {
                imageUrl = data.getSmallImageUrl();
            }
            else if (densityDpi == DisplayMetrics.DENSITY_HIGH)
            {
                imageUrl = data.getMediumImageUrl();
            }
            else {
                imageUrl = data.getLargeImageUrl();
            }
            
            Bitmap bitmap = AppUtils.downloadBitmap(imageUrl);
            splashScreen.saveBitmap(bitmap, "splashScreenMainImage.png");
        }
        
        return null;
    }
    
    @Override 
    protected final void onPostExecute(Void result) {
        ImageView backgroundImage = (ImageView)splashScreen.findViewById(R.id.splashMainImage);
        
        Drawable drawable = splashScreen.loadSplashImage();
        
        // When no saved image loads, the view keeps whatever the layout gave it, but the fade-in
        // still runs.
        if (drawable != null) {
            backgroundImage.setImageDrawable(drawable);
        }
        
        backgroundImage.startAnimation(splashScreen.createFadeInAnimation(backgroundImage));
        
        super.onPostExecute(result);
    }
    
}
