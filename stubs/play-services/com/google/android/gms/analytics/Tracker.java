// Stand-in for Google Play services' Tracker (not on the registries here): each hit it is sent
// is written to the log under the tag "Tracker", with the values set on the tracker beneath it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class Tracker {
    /** Whether exceptions are reported. */
    boolean exceptionReporting;
    private final Map<String, String> values = new TreeMap<>();

    Tracker(String trackingId) {
        values.put("&tid", trackingId);
    }

    public void enableExceptionReporting(boolean enable) {
        exceptionReporting = enable;
    }

    public void set(String key, String value) {
        values.put(key, value);
    }

    /** Sends a hit. */
    public void send(Map<String, String> hit) {
        Map<String, String> sent = new TreeMap<>(values);
        sent.putAll(hit);
        Log.i("Tracker", sent.toString());
    }
}
