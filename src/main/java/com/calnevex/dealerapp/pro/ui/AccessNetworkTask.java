/*
 * Checks network reachability on a background thread for the splash screen, then on the main
 * thread either shows the splash screen's no-network dialog or moves on to fetchAppCenter. Each
 * run first raises the screen's shared counter, and that counter helps decide whether the dialog
 * is shown.
 */
package com.calnevex.dealerapp.pro.ui;

import android.os.AsyncTask;

import com.calnevex.dealerapp.pro.logic.util.ConnectivityChecker;

final class AccessNetworkTask extends AsyncTask<Object, Void, Void> {
    final SplashScreen splashScreen;
    boolean networkAccessible;
    
    AccessNetworkTask(SplashScreen screen) {
        splashScreen = screen;
    }
    
    @Override
    protected final Void doInBackground(Object... params) {
        Thread.currentThread().setName("SplashScreen - AccessNetworkAttempt (AsyncTask)");
        networkAccessible = ConnectivityChecker.isConnected(SplashScreen.appContext,false);
        return null;
    }
    
    @Override 
    protected final void onPostExecute(Void result) {
        if (splashScreen.counter > 0 && !networkAccessible) {
            splashScreen.showNoNetworkDialog();
        }
        else {
            splashScreen.fetchAppCenter();
        }
        super.onPostExecute(result);
    }
    
    @Override
    protected final void onPreExecute() {
        // This runs on the main thread before the check, so counter is already raised when
        // onPostExecute reads it.
        splashScreen.counter++;
        super.onPreExecute();
    }
}
