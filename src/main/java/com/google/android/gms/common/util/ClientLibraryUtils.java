/*
 * Reports whether an installed package is in the stopped state, read from its ApplicationInfo
 * flags via the context's package manager.
 */
package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.wrappers.Wrappers;

public class ClientLibraryUtils {
  /**
   * Returns whether the given package has ApplicationInfo.FLAG_STOPPED set.
   */
  public static boolean isPackageStopped(Context context, String packageName) {
    // Stays false for a package that isn't installed, because NameNotFoundException is caught and
    // ignored below.
    boolean stopped = false;
    try {
      ApplicationInfo applicationInfo = Wrappers.packageManager(context).getApplicationInfo(packageName, 0);
      if ((applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0)
        stopped = true; 
    } catch (PackageManager.NameNotFoundException nameNotFoundException) {}
    return stopped;
  }
}
