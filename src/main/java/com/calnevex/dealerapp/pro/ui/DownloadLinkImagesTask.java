/*
 * Downloads link images unless startupFlag marks cached data as current, then picks the next
 * startup step according to the build type.
 */
package com.calnevex.dealerapp.pro.ui;

import android.os.AsyncTask;

import com.calnevex.dealerapp.R;

final class DownloadLinkImagesTask extends AsyncTask<Object, Void, Boolean> {
    final SplashScreen splashScreen;
    
    DownloadLinkImagesTask(SplashScreen screen) {
        splashScreen = screen;
    }
    
    @Override
    protected final Boolean doInBackground(Object... params) {
        Thread.currentThread().setName("SplashScreen - DownloadLinkImages (AsyncTask)");
        if (!SplashScreen.startupFlag) {
            splashScreen.downloadLinkImages();
        }
        return true;
    }
    
    @Override 
    protected final void onPostExecute(Boolean result) {
        String liteOrPro = splashScreen.getResources().getString(R.string.liteOrPro);
        // The liteOrPro string resource, compared without regard to case, decides the branch:
        // "pro" goes on to the toolkit icon and menu steps, and any other value skips them and
        // continues startup at once.
        if (liteOrPro.equalsIgnoreCase("pro")) {
            new DownloadToolKitIconsTask(splashScreen).execute();
        }
        else {
            SplashScreen.continueStartup(splashScreen);
        }
        super.onPostExecute(result);
    }
    
    @Override
    protected final void onPreExecute() {
        splashScreen.progressText.setText("Configuring Links...");
        super.onPreExecute();
    }
    
}
