/*
 * Handles a tap on the empty-garage add area. If the user is not at the preferred location and the
 * base URL is not "default_location", it shows the location dialog. Otherwise it records an
 * analytics event and starts the add-vehicle flow.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.view.View;

import com.calnevex.dealerapp.pro.data.xml.AppConfig;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

/**
 * Checks for location and launches the garage flow.
 */
final class AddVehicleClickListener implements android.view.View.OnClickListener {

    private final MyGarageFragment fragment;

    AddVehicleClickListener(final MyGarageFragment myGarageFragment) {
        fragment = myGarageFragment;
    }

    @Override
    public final void onClick(final View v) {

        if (!fragment.locationChecker.isAtPreferredLocation() && !AppConfig.getBaseUrl(fragment.context).equals("default_location")) {
            fragment.locationChecker.show();
        } else {
            // The label records center_screen as the button location, which tells this path apart
            // from the title-bar menu item.
            AnalyticsTracker.trackEvent(fragment.context, "my_garage_list", "button_press", "add_customer_vehicle/button_location=center_screen");
            fragment.launchGarageFlow();
        }
    }
}
