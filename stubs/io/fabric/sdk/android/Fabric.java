/*
 * Stand-in for the crash-reporting framework's entry point: starting it with its kits only logs,
 * as no crash-reporting service is reached.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Fabric {

    public static void with(Context context, Crashlytics... kits) {
        Log.i("CrashReporting", "started for " + context.getPackageName() + " with " + kits.length + " kit(s)");
    }
}
