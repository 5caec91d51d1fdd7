/*
 * Stand-in for the analytics service: gives the app's instance and makes a tracker from a tracker
 * settings resource. No analytics service is reached.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;
    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new GoogleAnalytics(context);
        return instance;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker(context.getResources().getResourceEntryName(configResId));
    }
}
