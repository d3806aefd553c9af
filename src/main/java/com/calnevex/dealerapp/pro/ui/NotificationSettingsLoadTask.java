/*
 * Downloads the notification settings off the main thread and hands them to the settings activity
 * when done. The map waits in a field between doInBackground and onPostExecute. It then fills the
 * checkboxes and is kept on the activity, where NotificationSettingsSaveTask compares it with the
 * checkboxes to post only changed values.
 */
package com.calnevex.dealerapp.pro.ui;

import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.util.DevCenterUtils;

import java.util.HashMap;

final class NotificationSettingsLoadTask extends AsyncTask {

    /** The main activity which we are calling the task from */
    final NotificationSettingsActivity activity;

    /** The downloaded notification settings */
    HashMap settings;

    NotificationSettingsLoadTask(NotificationSettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        Thread.currentThread().setName("NotificationSettings-DownloadNotificationsSettings (AsyncTask)");
        settings = DevCenterUtils.getNotificationSettings(activity.context);
        return null;
    }


    @Override
    protected final void onPostExecute(Object result) {
        // Set the UI components
        activity.updateRTPPrefilledUI(settings);
        // Keeping the downloaded map lets the save task tell which checkboxes the user changed.
        activity.settings = settings;

        /** Hide the progress indicator */
        Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out_anim);
        activity.progressView.startAnimation(fadeOut);
        // The view is set to gone as soon as the fade-out starts.
        activity.progressView.setVisibility(View.GONE);

        super.onPostExecute((Void) result);
    }
}
