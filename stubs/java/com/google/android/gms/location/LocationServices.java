// Stand-in for Google Play Services' LocationServices: the API key that a GoogleApiClient adds and the geofencing API.
package com.google.android.gms.location;

public final class LocationServices {
    public static final Object API = new Object();
    public static final GeofencingApi GeofencingApi = new GeofencingApi();

    private LocationServices() {
    }
}
