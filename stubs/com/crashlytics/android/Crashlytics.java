/*
 * Stand-in for the crash-reporting kit: crashes and keys are written to the log, as no
 * crash-reporting service is reached.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void logException(Throwable throwable) {
        Log.e("CrashReporting", "crash recorded", throwable);
    }

    public static void setString(String key, String value) {
        Log.i("CrashReporting", key + " = " + value);
    }
}
