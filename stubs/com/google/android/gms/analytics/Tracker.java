/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics): hits are built for real and
 * logged under the tag "GAv4" instead of being sent, so a run can read them.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * Both switches are ignored here, unlike the real tracker.
     */
    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void enableAutoActivityTracking(boolean enabled) {
    }

    public void send(Map<String, String> hit) {
        Log.i("GAv4", trackingId + " " + hit);
    }
}
