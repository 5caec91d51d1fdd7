/*
 * Stand-in for the analytics service (obfuscated name e): gives the app's instance and makes a
 * tracker from a tracker settings resource. No analytics service is reached.
 */
package com.google.android.gms.a;

import android.content.Context;

public class e {

    private static e instance;
    private final Context context;

    private e(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized e a(Context context) {
        if (instance == null)
            instance = new e(context);
        return instance;
    }

    public i a(int configResId) {
        return new i(context.getResources().getResourceEntryName(configResId));
    }
}
