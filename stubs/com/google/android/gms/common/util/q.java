/*
 * Stand-in for Play services' platform-version checks (obfuscated name q): whether the device
 * runs at least the API level that each caller's @TargetApi names.
 */
package com.google.android.gms.common.util;

import android.os.Build;

public final class q {

    public static boolean h() {
        return Build.VERSION.SDK_INT >= 20;
    }

    public static boolean j() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static boolean l() {
        return Build.VERSION.SDK_INT >= 24;
    }
}
