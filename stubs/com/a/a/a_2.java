/*
 * Stand-in for the crash-reporting kit (obfuscated name a_2): crashes and keys are written to the
 * log, as no crash-reporting service is reached.
 */
package com.a.a;

import android.util.Log;

public class a_2 {

    public static void a(Throwable throwable) {
        Log.e("CrashReporting", "crash recorded", throwable);
    }

    public static void a(String key, String value) {
        Log.i("CrashReporting", key + " = " + value);
    }
}
