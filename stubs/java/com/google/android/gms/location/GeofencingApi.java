// Stand-in for Google Play Services' GeofencingApi: keeps the fences added, with the intent to send when one is
// crossed, until they are removed. Location itself is a device this host lacks, so nothing crosses a fence by itself.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeofencingApi {
    public final Map<String, PendingIntent> fences = new LinkedHashMap<String, PendingIntent>();
    public final Map<String, Geofence> geofences = new LinkedHashMap<String, Geofence>();

    public void addGeofences(GoogleApiClient client, List<Geofence> geofences, PendingIntent intent) {
        for (Geofence geofence : geofences) {
            fences.put(geofence.getRequestId(), intent);
            this.geofences.put(geofence.getRequestId(), geofence);
        }
    }

    public void removeGeofences(GoogleApiClient client, List requestIds) {
        for (Object id : requestIds) {
            fences.remove(String.valueOf(id));
            geofences.remove(String.valueOf(id));
        }
    }
}
