// Stand-in for Google Analytics (a tracking service, not rebuilt): hands out trackers that log their hits.
// a(String) is the obfuscated name of newTracker.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    public Tracker a(String trackingId) {
        return newTracker(trackingId);
    }
}
