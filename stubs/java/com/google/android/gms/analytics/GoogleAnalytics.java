// Stand-in for Google Analytics (service not served here): keeps the hits in memory, sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends nothing; hits stay in a static list read through getHits, which the library lacks.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;
    private static final List<Map<String, String>> hits = new ArrayList<>();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public void setLocalDispatchPeriod(int seconds) {
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    public static List<Map<String, String>> getHits() {
        return hits;
    }
}
