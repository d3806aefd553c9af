/*
 * Reads the stored policy acceptance date off the main thread, then tells the splash screen which
 * activity to open next.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Context;
import android.os.AsyncTask;

import com.calnevex.dealerapp.pro.data.UserPrefs;

final class CheckProfileTask extends AsyncTask<Object, Void, Boolean> {
    final SplashScreen splashScreen;
    Context context = SplashScreen.appContext;
    
    CheckProfileTask(SplashScreen screen) {
        splashScreen = screen;
    }
    
    @Override
    protected final Boolean doInBackground(Object... params) {
        String policyDate = UserPrefs.getPolicyAcceptedAt(context);
        boolean acceptPolicy;
        // A null or empty date means the policy was never accepted, so true is passed to
        // openNextActivity; any stored value gives false.
        if (policyDate == null || policyDate.length() == 0) {
            acceptPolicy = true;
        }
        else {
            acceptPolicy = false;
        }
        return acceptPolicy;
    }
    
    @Override 
    protected final void onPostExecute(Boolean result) {
        splashScreen.openNextActivity(result);
    }
    
}
