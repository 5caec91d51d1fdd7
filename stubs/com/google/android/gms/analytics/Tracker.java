/*
 * Stand-in for the analytics tracker: sending a hit writes it to the log, as no analytics service
 * is reached.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private final String name;

    Tracker(String name) {
        this.name = name;
    }

    public void send(Map<String, String> hit) {
        Log.i("Analytics", name + " " + hit);
    }
}
