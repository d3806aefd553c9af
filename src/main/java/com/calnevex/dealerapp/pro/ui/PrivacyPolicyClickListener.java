/*
 * Records a privacy-policy button press, then starts PrivacyPolicyActivity from the mail activity.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Intent;
import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

/**
 * Opens the privacy policy screen
 */
final class PrivacyPolicyClickListener implements View.OnClickListener {
    final MailActivity activity;

    PrivacyPolicyClickListener(MailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The event uses the activity's screenName, so it is reported under whichever mail screen
        // the listener is attached to.
        AnalyticsTracker.trackEvent(activity.context, activity.screenName, "button_press", "view_privacy_policy");

        /** Declare local variables */
        Intent intent;

        intent = new Intent(activity.context, PrivacyPolicyActivity.class);
        activity.startActivity(intent);


    }
}
