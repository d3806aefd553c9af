package com.calnevex.dealerapp.pro.ui;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;

/**
 * Location source for the parking assistant map. Updates flow only between a(listener) and a(),
 * and only if a provider was chosen first.
 */
final class MeterLocationListener implements LocationListener,
        com.google.android.gms.maps.f {

    /** Provides access to the location manager */
    LocationManager locationManager;

    /** The location provider */
    String provider;

    /** Location criteria set */
    final Criteria criteria = new Criteria();

    /** Preferred update interval milliseconds */
    private final int minTimeMs = 10000;

    /** Minimum distance between updates in meters */
    private final int minDistanceM = 10;

    /** The parking assistant activity */
    final ParkingAssistantActivity activity;

    /** Map callback */
    private com.google.android.gms.maps.g mapListener;

    /**
     * No provider is chosen here. selectBestProvider must run before a(listener), or no updates
     * are requested.
     */
    MeterLocationListener(ParkingAssistantActivity activity) {
        this.activity = activity;
        // Initialize the location manager
        locationManager =
                (LocationManager) activity.context.getSystemService(Context.LOCATION_SERVICE);

        // Build the criteria
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setAltitudeRequired(true);
        criteria.setBearingRequired(true);
        criteria.setSpeedRequired(true);
        criteria.setCostAllowed(true);
    }

    /** Picks the best enabled provider for the criteria */
    void selectBestProvider() {
        // Only enabled providers are considered. The result is null when none fits, which makes
        // a(listener) skip the request.
        provider = locationManager.getBestProvider(criteria, true);
    }

    /** Requests location updates */
    @Override
    public final void a(com.google.android.gms.maps.g listener) {
        mapListener = listener;
        // Asks for updates no more often than 10000 ms and 10 m apart. With a null provider the
        // listener is still stored but nothing arrives.
        if (provider != null)
            locationManager.requestLocationUpdates(provider, minTimeMs, minDistanceM, this);
    }

    /** Cancels location requests */
    @Override
    public final void a() {
        // Removes this listener from every provider. Clearing mapListener also stops forwarding of
        // any update that is still delivered.
        locationManager.removeUpdates(this);
        mapListener = null;
    }

    /** Called when the location has changed */
    @Override
    public final void onLocationChanged(Location location) {
        if (mapListener != null)
            mapListener.a(location);
        // Runs on every update, whether or not a listener is stored.
        activity.map.b(com.google.android.gms.maps.b.a(new LatLng(
                location.getLatitude(), location.getLongitude())));
    }

    /** Called when the status of the provider has changed */
    @Override
    public final void onStatusChanged(String provider, int status, Bundle arg2){}

    /** Called when the provider is enabled by the user */
    @Override
    public final void onProviderEnabled(String provider) {}

    /** Called when the provider is disabled by the user */
    @Override
    public final void onProviderDisabled(String provider) {}
}
