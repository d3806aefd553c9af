/*
 * Click listener that stores the latest known location as the parked position. It asks the
 * activity's location manager for the last fix of the listener's provider. It writes the
 * coordinates as strings to the activity's shared preferences, then has the activity show them.
 */
package com.calnevex.dealerapp.pro.ui;

import android.location.Location;
import android.view.View;
import android.widget.Toast;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

/**
 * Remembers the current location as the place where the car is parked
 */
final class ParkHereClickListener implements View.OnClickListener {

    final ParkingAssistantActivity activity;

    ParkHereClickListener(ParkingAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.trackEvent(activity.context, "parking_assistant", "button_press", "park_here");

        // The latest fix of the provider the map follows
        Location location = null;
        // Without a chosen provider there is no fix to ask for; location stays null and the toast
        // below tells the user.
        if (activity.locationListener.provider != null)
            location = activity.locationListener.locationManager.getLastKnownLocation(activity.locationListener.provider);
        if (location == null) {
            Toast.makeText(activity.context, activity.getString(R.string.parking_no_location), Toast.LENGTH_LONG).show();
            return;
        }

        // Coordinates are saved as strings, the form onCreate parses back with Double.parseDouble;
        // for example, 37.5 is stored as "37.5".
        activity.preferencesEditor.putString("parkedLatitude", String.valueOf(location.getLatitude()));
        activity.preferencesEditor.putString("parkedLongitude", String.valueOf(location.getLongitude()));
        activity.preferencesEditor.commit();
        activity.showParkedLocation(location.getLatitude(), location.getLongitude());
    }
}
