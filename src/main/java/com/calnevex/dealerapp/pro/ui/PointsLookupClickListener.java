/*
 * Logs the lookup tap, then starts a PointsLookupTask with two parameters, card number then zip
 * code. Both are read from the fields at click time, so edits made since onCreate are included.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

/**
 * Sends the card number and zip code to the rewards points lookup
 */
final class PointsLookupClickListener implements View.OnClickListener {

    final NCompassTracActivity activity;

    PointsLookupClickListener(NCompassTracActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.trackEvent(activity.context, "rewards_points", "button_press", "points_lookup");
        new PointsLookupTask(activity).execute(activity.cardNumberField.getText().toString(),
                activity.zipCodeField.getText().toString());
    }
}
