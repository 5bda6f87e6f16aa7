// Stand-in for Google Analytics Tracker (service not served here): keeps each hit in GoogleAnalytics.getHits().
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> kept = new HashMap<>(hit);
        kept.put("&tid", trackingId);
        kept.put("&cd", screenName);
        GoogleAnalytics.getHits().add(kept);
    }
}
