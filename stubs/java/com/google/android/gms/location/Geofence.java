// Stand-in for Google Play Services' Geofence: a fence known by its request id, with the circular region that its
// Builder is given.
package com.google.android.gms.location;

public class Geofence {
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final long NEVER_EXPIRE = -1L;

    private final String requestId;
    public double latitude;
    public double longitude;
    public float radius;

    public Geofence(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public static final class Builder {
        private Geofence geofence;

        public Builder setRequestId(String requestId) {
            geofence = new Geofence(requestId);
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            geofence.latitude = latitude;
            geofence.longitude = longitude;
            geofence.radius = radius;
            return this;
        }

        /**
         * The stub discards transition types and expiry, which the real Geofence keeps. Only
         * setRequestId creates the fence here, so calling setCircularRegion first throws, unlike
         * the real Builder.
         */
        public Builder setTransitionTypes(int transitionTypes) {
            return this;
        }

        public Builder setExpirationDuration(long expirationDuration) {
            return this;
        }

        public Geofence build() {
            return geofence;
        }
    }
}
