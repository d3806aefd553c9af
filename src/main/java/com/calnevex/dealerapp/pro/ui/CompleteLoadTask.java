/*
 * Reuses BitmapSaveTask's background work and, once it finishes, starts the profile check. It
 * replaces the inherited completion step without calling super.
 */
package com.calnevex.dealerapp.pro.ui;

import com.calnevex.dealerapp.pro.logic.BitmapSaveTask;

final class CompleteLoadTask extends BitmapSaveTask {
    final SplashScreen splashScreen;
    
    CompleteLoadTask(SplashScreen screen) {
        splashScreen = screen;
    }
    
    @Override 
    protected final void onPostExecute(Object result) {
        new CheckProfileTask(splashScreen).execute();
    }
    
}
