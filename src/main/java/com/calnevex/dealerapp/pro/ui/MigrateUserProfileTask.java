/*
 * Runs the progress listener's registration check on a worker thread while the splash screen shows
 * a migration message, then continues startup. splashScreen.progressListener must already be set,
 * as DownloadAboutUsImagesTask does before starting this task.
 */
package com.calnevex.dealerapp.pro.ui;

import android.os.AsyncTask;

final class MigrateUserProfileTask extends AsyncTask<Object, Void, Boolean> {
    final SplashScreen splashScreen;
    
    MigrateUserProfileTask(SplashScreen screen) {
        splashScreen = screen;
    }
    
    @Override
    protected final Boolean doInBackground(Object... params) {
        Thread.currentThread().setName("SplashScreen - MigrateUserProfile (AsyncTask)");
        splashScreen.progressListener.checkRegistration();
        return true;
    }
    
    
    
    @Override 
    protected final void onPostExecute(Boolean result) {
        SplashScreen.continueStartup(splashScreen);
        super.onPostExecute(result);
    }
    
    @Override
    protected final void onPreExecute() {
        splashScreen.progressText.setText("Migrating user profile...");
        super.onPreExecute();
    }
}
