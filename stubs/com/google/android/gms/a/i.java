/*
 * Stand-in for the analytics tracker (obfuscated name i): sending a hit writes it to the log,
 * as no analytics service is reached.
 */
package com.google.android.gms.a;

import android.util.Log;

import java.util.Map;

public class i {

    private final String name;

    i(String name) {
        this.name = name;
    }

    public void a(Map<String, String> hit) {
        Log.i("Analytics", name + " " + hit);
    }
}
