/*
 * Stand-in for Play services' package-manager wrapper (obfuscated name zzadg): hands on to the
 * context's own PackageManager.
 */
package com.google.android.gms.internal;

import android.content.Context;
import android.content.pm.PackageManager;

public class zzadg {

    public static PackageManager zzbi(Context context) {
        return context.getPackageManager();
    }
}
