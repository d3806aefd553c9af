// Stand-in for Google Play Services' obfuscated GeofencingRequest.Builder: a() sets the initial trigger, a(List) adds
// the fences, b() builds the request (the fences to add).
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public class i {
    private final List<Geofence> geofences = new ArrayList<Geofence>();

    public i a() {
        return this;
    }

    public i a(List geofences) {
        this.geofences.addAll(geofences);
        return this;
    }

    public List<Geofence> b() {
        return new ArrayList<Geofence>(geofences);
    }
}
