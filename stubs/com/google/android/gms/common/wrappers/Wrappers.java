/*
 * Stand-in for Play services' package-manager wrapper: hands on to the context's own
 * PackageManager.
 */
package com.google.android.gms.common.wrappers;

import android.content.Context;
import android.content.pm.PackageManager;

public class Wrappers {

    public static PackageManager packageManager(Context context) {
        return context.getPackageManager();
    }
}
