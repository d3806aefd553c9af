/*
 * Downloads header and About Us images unless startupFlag says cached data is reused, then decides
 * on the main thread whether a user profile must be migrated before startup continues.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Context;
import android.os.AsyncTask;

import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.util.VehicleMigration;

final class DownloadAboutUsImagesTask extends AsyncTask<Object, Void, Boolean> {
    final SplashScreen splashScreen;
    
    DownloadAboutUsImagesTask(SplashScreen screen) {
        splashScreen = screen;
    }
    
    @Override
    protected final Boolean doInBackground(Object... params) {
        Thread.currentThread().setName("SplashScreen - DownloadAboutUsImages (AsyncTask)");
        if (!SplashScreen.startupFlag) {
            splashScreen.downloadHeaderImages();
            SplashScreen.downloadAboutUsImages(splashScreen);
        }
        return true;
    }
    
    @Override 
    protected final void onPostExecute(Boolean result) {
        // This must be set before MigrateUserProfileTask runs, because that task calls
        // checkRegistration on this listener.
        splashScreen.progressListener = new VehicleMigration(SplashScreen.appContext);
        
        Context context = SplashScreen.appContext;
        boolean nullId = UserPrefs.getCustomerId(context).equals("0");
        boolean hasFirstName = !UserPrefs.getFirstName(context).equalsIgnoreCase("");
        
        // Migration runs only when the customer id is "0", the first name is not empty and the
        // saved dealer index is not 9999; every other case continues startup directly.
        if (nullId && hasFirstName && DealerStore.getSavedIndex(SplashScreen.appContext) != 9999) {
            new MigrateUserProfileTask(splashScreen).execute();
        }
        else {
            SplashScreen.continueStartup(splashScreen);
        }
        
        super.onPostExecute(result);
    }
    
    @Override
    protected final void onPreExecute() {
        splashScreen.progressText.setText("Downloading Images...");
        super.onPreExecute();
    }
}
