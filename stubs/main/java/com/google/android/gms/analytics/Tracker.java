/*
 * Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics), which is not served
 * here. A hit is not sent anywhere and not kept: send() and the setters do nothing.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void setTitle(String title) {
    }

    public void send(Map<String, String> params) {
    }
}
