/*
 * Stand-in for Play services' platform-version checks: whether the device runs at least the API
 * level that each caller's @TargetApi names.
 */
package com.google.android.gms.common.util;

import android.os.Build;

public final class PlatformVersion {

    public static boolean isAtLeastKitKatWatch() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH;
    }

    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAtLeastN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
