/*
 * Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics), which is not served
 * here. A hit is not sent anywhere: send() adds the tracker's tracking id, screen name and title to
 * the hit's fields and keeps the result; the last MAX_HITS hits are read back with getHits().
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    public static final int MAX_HITS = 100;

    private final String trackingId;
    private String screenName;
    private String title;
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>();
        hit.put("trackingId", trackingId);
        if (screenName != null) {
            hit.put("screenName", screenName);
        }
        if (title != null) {
            hit.put("title", title);
        }
        hit.putAll(params);
        hits.add(hit);
        if (hits.size() > MAX_HITS) {
            hits.remove(0);
        }
    }

    /** The hits kept, oldest first. */
    public synchronized List<Map<String, String>> getHits() {
        return new ArrayList<>(hits);
    }
}
