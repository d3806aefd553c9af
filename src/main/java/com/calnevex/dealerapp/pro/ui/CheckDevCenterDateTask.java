/*
 * Checks on a background thread whether the device is online and, if it is, whether cached startup
 * data can be reused, then records the outcome and starts the XML download chain. The outcome goes
 * into SplashScreen's static startupFlag and sessionFlag, which later tasks read to skip
 * downloads. startupFlag must be settled before DownloadXmlTask is built, because that task copies
 * the flag when it is constructed.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Context;
import android.os.AsyncTask;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;
import com.calnevex.dealerapp.pro.logic.util.ConnectivityChecker;
import com.calnevex.dealerapp.pro.logic.util.ErrorDialogListener;

import java.io.File;

final class CheckDevCenterDateTask extends AsyncTask<Object, Void, Boolean> {
    final SplashScreen splashScreen;
    boolean connected;
    Boolean devCenterDate;
    
    CheckDevCenterDateTask(SplashScreen screen) {
        splashScreen = screen;
    }
    
    @Override
    protected final Boolean doInBackground(Object... params) {
        Thread.currentThread().setName("SplashScreen - CheckDevCenterDate (AsyncTask)");
        // The connectivity check reports errors through this static listener, so the application
        // context object must implement ErrorDialogListener or this cast throws.
        ConnectivityChecker.errorListener = (ErrorDialogListener)SplashScreen.appContext;
        connected = ConnectivityChecker.isConnected(SplashScreen.appContext, true);
        if (connected) {
            devCenterDate = AppUtils.checkForUpdates(SplashScreen.appContext,true);
        }
        return true;
    }
    
    @Override 
    protected final void onPostExecute(Boolean result) {
        if (connected) {
            SplashScreen.sessionFlag = false;
            // Reuse starts from the update check's answer and is cancelled when the version
            // differs or, after the first run, when the current dealer's Background image file is
            // missing.
            SplashScreen.startupFlag = devCenterDate;
            if (!SplashScreen.sameVersion) {
                SplashScreen.startupFlag = false;
            }
            
            if (!splashScreen.isFirstRun()) {
                Context context = SplashScreen.appContext;
                String id = DealerStore.getCurrent(context).id;
                File backgroundImage = context.getFileStreamPath("Background" + id + ".png");
                if (!backgroundImage.exists()) {
                    SplashScreen.startupFlag = false;
                }
            }
            
            UserPrefs.setDevDateSame(SplashScreen.appContext, SplashScreen.startupFlag);

            // A full load replaces the progress text that onPreExecute set.
            if (!SplashScreen.startupFlag) {
                splashScreen.progressText.setText("Loading");
            }
            
            String url = splashScreen.getString(R.string.appcenter) + splashScreen.getString(R.string.api_path) + "api_key=" + splashScreen.getString(R.string.api_key) + "&app_type=" + splashScreen.getString(R.string.liteOrPro) + "&bundle_id=" + splashScreen.getString(R.string.bundle_id) + "&testing=" + splashScreen.getString(R.string.testing) + "&version=" + splashScreen.getString(R.string.version);
            // The thread-pool executor lets the download run without queuing behind other tasks on
            // the default serial executor.
            new DownloadXmlTask(splashScreen).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,url);
        }
        else {
            // When offline, no downloads start, and the flag is saved as offline mode below.
            SplashScreen.sessionFlag = true;
        }
        
        UserPrefs.setOffLineMode(SplashScreen.appContext,SplashScreen.sessionFlag);
        
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        splashScreen.progressText.setText("Loading Location Data...");
        super.onPreExecute();
    }
    
}
