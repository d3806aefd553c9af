package com.calnevex.dealerapp.pro.ui;

import android.os.AsyncTask;

/**
 * Offline start: reads the locations from the saved apps.xml, without downloading
 * anything, and goes on with the startup
 */
final class RefreshDataTask extends AsyncTask<Object, Void, Boolean> {
    final SplashScreen splashScreen;

    RefreshDataTask(SplashScreen screen) {
        splashScreen = screen;
    }

    @Override
    protected final Boolean doInBackground(Object... params) {
        Thread.currentThread().setName("SplashScreen - RefreshData (AsyncTask)");
        splashScreen.loadLocations();
        return true;
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        SplashScreen.continueStartup(splashScreen);
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        splashScreen.progressText.setText("Loading Location Data...");
        super.onPreExecute();
    }
}
