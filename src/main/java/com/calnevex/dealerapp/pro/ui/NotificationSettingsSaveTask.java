package com.calnevex.dealerapp.pro.ui;

import android.os.AsyncTask;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.util.DevCenterUtils;

/**
 * Updates the notification settings at the server
 */
final class NotificationSettingsSaveTask extends AsyncTask {

    /** The main activity from witch the task was ran */
    final NotificationSettingsActivity activity;

    NotificationSettingsSaveTask(NotificationSettingsActivity activity) {
        super();
        this.activity = activity;
    }

    // Show the progress indicator
    @Override
    protected final void onPreExecute() {
        activity.progressView.setVisibility(View.VISIBLE);
        Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in_anim);
        activity.progressView.startAnimation(fadeIn);
        super.onPreExecute();
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        // Runs off the UI thread and reads checkbox state there. activity.settings must already be
        // set by the load task.
        Thread.currentThread().setName("NotificationSettingsActivity - postSelectionsToDevCenter (AsyncTask)");

        // Post only the modified settings
        if (activity.settings.containsKey("sales")) {
            // Check if the modified and current values are the same
            if (activity.salesCheckBox.isChecked() !=
                        Boolean.parseBoolean((String) activity.settings.get("sales")))
                DevCenterUtils.saveNotificationSetting(activity.context, "sales", String.valueOf(activity.salesCheckBox.isChecked()));
        } else {
            // Post only if unchecked
            if (!activity.salesCheckBox.isChecked())
                DevCenterUtils.saveNotificationSetting(activity.context, "sales", "false");
        }

        // Post only the modified settings
        if (activity.settings.containsKey("service")) {
            // Check if the modified and current values are the same
            if (activity.serviceCheckBox.isChecked() !=
                    Boolean.parseBoolean((String) activity.settings.get("service")))
                DevCenterUtils.saveNotificationSetting(activity.context, "service", String.valueOf(activity.serviceCheckBox.isChecked()));
        } else {
            // Post only if unchecked
            if (!activity.serviceCheckBox.isChecked())
                DevCenterUtils.saveNotificationSetting(activity.context, "service", "false");
        }

        // Post only the modified settings
        if (activity.settings.containsKey("general")) {
            // Check if the modified and current values are the same
            if (activity.generalCheckBox.isChecked() !=
                    Boolean.parseBoolean((String) activity.settings.get("general")))
                DevCenterUtils.saveNotificationSetting(activity.context, "general", String.valueOf(activity.generalCheckBox.isChecked()));
        } else {
            // Post only if unchecked
            if (!activity.generalCheckBox.isChecked())
                DevCenterUtils.saveNotificationSetting(activity.context, "general", "false");
        }

        // Each of sales, service and general is checked on its own, so one save makes zero to
        // three calls.
        return null;
    }

    // Return to the main activity
    @Override
    protected final void onPostExecute(Object result) {
        ((ActionBarActivity) activity.context).finish();
        // The screen closes whatever the calls did. The context must be an ActionBarActivity.
        super.onPostExecute((Void) result);
    }

}
