/*
 * First image step after the XML load: downloads location, roadside and logo images in that order
 * unless startupFlag marks cached data as current, then starts the link image step from the main
 * thread.
 */
package com.calnevex.dealerapp.pro.ui;

import android.os.AsyncTask;

final class DownloadIconsTask extends AsyncTask<Object, Void, Boolean> {
    final SplashScreen splashScreen;
    
    DownloadIconsTask(SplashScreen screen) {
        splashScreen = screen;
    }
    
    @Override
    protected final Boolean doInBackground(Object... params) {
        Thread.currentThread().setName("SplashScreen - DownloadIcons (AsyncTask)");
        // With startupFlag set, nothing is downloaded but the chain still advances.
        if (!SplashScreen.startupFlag) {
            splashScreen.downloadLocationImages();
            splashScreen.downloadRoadsideImages();
            splashScreen.downloadLogoImages();
        }
        return true;
    }
    
    @Override 
    protected final void onPostExecute(Boolean result) {
        new DownloadLinkImagesTask(splashScreen).execute();
        super.onPostExecute(result);
    }
    
    @Override
    protected final void onPreExecute() {
        splashScreen.progressText.setText("Downloading Icons");
        super.onPreExecute();
    }
}
