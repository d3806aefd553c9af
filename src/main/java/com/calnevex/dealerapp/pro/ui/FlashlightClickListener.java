/*
 * Click handler of the flashlight button: it logs the press and toggles the light through the
 * activity.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

/**
 * Switches the flashlight on or off
 */
final class FlashlightClickListener implements View.OnClickListener {

    final FlashlightActivity activity;

    FlashlightClickListener(FlashlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The choice rests on whether a camera is held, so after a failed open the next press
        // tries to switch on again.
        if (activity.isLightOn()) {
            AnalyticsTracker.trackEvent(activity.context, "flashlight", "button_press", "light_off");
            activity.turnLightOff();
        } else {
            AnalyticsTracker.trackEvent(activity.context, "flashlight", "button_press", "light_on");
            activity.turnLightOn();
        }
    }
}
