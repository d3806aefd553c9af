/*
 * Downloads the main menu for the current dealer, then starts the background image step. The
 * download is skipped when startupFlag marks cached data as current.
 */
package com.calnevex.dealerapp.pro.ui;

import android.os.AsyncTask;

import com.calnevex.dealerapp.pro.data.xml.DealerStore;

final class DownloadMenuDataTask extends AsyncTask<Object, Void, Boolean> {
    final SplashScreen splashScreen;
    
    DownloadMenuDataTask(SplashScreen screen) {
        splashScreen = screen;
    }
    
    @Override
    protected final Boolean doInBackground(Object... params) {
        Thread.currentThread().setName("SplashScreen - DownloadMenuData (AsyncTask)");
        if (!SplashScreen.startupFlag) {
            String menuData = DealerStore.getCurrent(SplashScreen.appContext).menuPlistUrl;
            // A dealer whose menu plist URL is null or empty has no menu to fetch, so the step
            // passes straight on.
            if (menuData != null && menuData.length() > 0)  {
                splashScreen.downloadMainMenu();
            }
        }
        return true;
    }
    
    @Override 
    protected final void onPostExecute(Boolean result) {
        new DownloadBackgroundImagesTask(splashScreen).execute();
        super.onPostExecute(result);
    }
    
    @Override
    protected final void onPreExecute() {
        splashScreen.progressText.setText("Configuring Menu");
        super.onPreExecute();
    }
}
