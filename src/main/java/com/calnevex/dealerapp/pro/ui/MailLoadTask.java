package com.calnevex.dealerapp.pro.ui;

import android.os.AsyncTask;

import com.calnevex.dealerapp.pro.data.UserPrefs;

/**
 * Runs the mail screen's loading in the background
 */
final class MailLoadTask extends AsyncTask {

    /** The mail activity that runs this task */
    final MailActivity activity;

    MailLoadTask(MailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] args) {

        // When offline, nothing is loaded. When online, cascadeLoadStockImages always runs first.
        // cascadeLoadHomeScreen follows when it returns false or the dev date differs.
        boolean offLine = UserPrefs.isOffLineMode(activity.context);
        boolean devDateSame = UserPrefs.isDevDateSame(activity.context);
        if (!offLine) {
            if (!activity.cascadeLoadStockImages() || !devDateSame)
                activity.cascadeLoadHomeScreen();
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Runs on the UI thread in either case, so the rest of the interface is set up even when
        // offline.
        super.onPostExecute((Void) result);

        // Initialize the rest of the user interface
        activity.initializeLogic();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
