package com.calnevex.dealerapp.pro.ui;

import android.view.View;

/**
 * Save button OnClickListener: sends the changed settings to the server.
 */
final class NotificationSettingsSaveClickListener implements View.OnClickListener {

    final NotificationSettingsActivity activity;

    NotificationSettingsSaveClickListener(NotificationSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        new NotificationSettingsSaveTask(activity).execute();
    }
}
