// Stand-in for Google Play Services' GeofencingEvent: reads a fence crossing from the intent that the location service
// sends (extras "gms_error_code", "gms_transition" and "gms_geofence_ids").
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {
    private final Intent intent;

    private GeofencingEvent(Intent intent) {
        this.intent = intent;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        return new GeofencingEvent(intent);
    }

    public boolean hasError() {
        return getErrorCode() != -1;
    }

    public int getErrorCode() {
        return intent.getIntExtra("gms_error_code", -1);
    }

    public int getGeofenceTransition() {
        return intent.getIntExtra("gms_transition", -1);
    }

    public List<Geofence> getTriggeringGeofences() {
        List<Geofence> fences = new ArrayList<Geofence>();
        String[] ids = intent.getStringArrayExtra("gms_geofence_ids");
        if (ids != null) {
            for (String id : ids) {
                fences.add(new Geofence(id));
            }
        }
        return fences;
    }
}
