/*
 * Downloads the apps XML from the given URL unless the startup check found cached data current,
 * then reloads location data and starts the icon download chain.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Context;
import android.os.AsyncTask;

import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;

// Uses AsyncTask to download the XML
final class DownloadXmlTask extends AsyncTask<String, Void, Boolean> {
    final SplashScreen splashScreen;
    Context context = SplashScreen.appContext;
    /**
     * Copied from startupFlag when the task is constructed, so later changes to the static flag do
     * not affect this run.
     */
    Boolean sameVersion = SplashScreen.startupFlag;
    
    DownloadXmlTask(SplashScreen screen) {
        splashScreen = screen;
    }
    
    @Override
    protected final Boolean doInBackground(String... url) {
        Thread.currentThread().setName("SplashScreen - DownloadXML (AsyncTask)");
        if (!sameVersion) {
            // Only url[0] is read; any further arguments are ignored.
            AppUtils.downloadAppsXml(url[0], context);
        }
        return true;
    }
    
    @Override
    protected final void onPreExecute() {
        splashScreen.progressText.setText("Loading Location Data...");
        super.onPreExecute();
    }
    
    @Override
    protected final void onPostExecute(Boolean result) {
        splashScreen.refresher.register();
        DealerStore.clearCache();
        splashScreen.loadLocations();
        splashScreen.startTrackers();
        new DownloadIconsTask(splashScreen).execute();
        super.onPostExecute(result);
    }
}
