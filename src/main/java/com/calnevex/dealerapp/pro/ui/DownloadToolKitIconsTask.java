/*
 * Pro-only startup step: downloads toolkit button images unless startupFlag marks cached data as
 * current, then starts the menu data step from the main thread.
 */
package com.calnevex.dealerapp.pro.ui;

import android.os.AsyncTask;

final class DownloadToolKitIconsTask extends AsyncTask<Object, Void, Boolean> {
    final SplashScreen splashScreen;
    
    DownloadToolKitIconsTask(SplashScreen screen) {
        splashScreen = screen;
    }
    
    @Override
    protected final Boolean doInBackground(Object... params) {
        Thread.currentThread().setName("SplashScreen - DownoadToolKitIcons (AsyncTask)");
        // Skipping the download still lets the chain advance in onPostExecute.
        if (!SplashScreen.startupFlag) {
            splashScreen.downloadButtonImages();
        }
        return true;
    }
    
    @Override 
    protected final void onPostExecute(Boolean result) {
        new DownloadMenuDataTask(splashScreen).execute();
        super.onPostExecute(result);
    }
    
    @Override
    protected final void onPreExecute() {
        splashScreen.progressText.setText("Configuring Toolkit");
        super.onPreExecute();
    }

}
