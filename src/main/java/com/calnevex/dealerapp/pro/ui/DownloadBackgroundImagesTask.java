/*
 * One step of the splash screen's download chain: it fetches background images on a worker thread
 * unless startupFlag marks cached data as current, then starts the About Us image step. The chain
 * advances from onPostExecute, so each step begins only after the previous one has ended.
 */
package com.calnevex.dealerapp.pro.ui;

import android.os.AsyncTask;

final class DownloadBackgroundImagesTask extends AsyncTask<Object, Void, Void> {
    final SplashScreen splashScreen;
    
    DownloadBackgroundImagesTask(SplashScreen screen) {
        splashScreen = screen;
    }
    
    @Override
    protected final Void doInBackground(Object... params) {
        Thread.currentThread().setName("SplashScreen - DownloadBackGroundImages (AsyncTask)");
        if (!SplashScreen.startupFlag) {
            splashScreen.downloadBackgroundImages();
        }
        return null;
    }
    
    @Override 
    protected final void onPostExecute(Void result) {
        new DownloadAboutUsImagesTask(splashScreen).execute();
        super.onPostExecute(result);
    }
    
    @Override
    protected final void onPreExecute() {
        splashScreen.progressText.setText("Downloading Backgrounds...");
        super.onPreExecute();
    }
}
