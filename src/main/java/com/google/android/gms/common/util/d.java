package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.internal.zzadg;

public class d {
  /**
   * Returns whether the given package has the 0x200000 flag (ApplicationInfo.FLAG_STOPPED) set.
   */
  public static boolean a(Context context, String packageName) {
    boolean bool = false;
    "com.google.android.gms".equals(packageName);
    try {
      // A missing package is treated as not stopped, since the lookup exception leaves the result
      // false.
      ApplicationInfo applicationInfo = zzadg.zzbi(context).getApplicationInfo(packageName, 0);
      int i = applicationInfo.flags;
      if ((i & 0x200000) != 0)
        bool = true; 
    } catch (PackageManager.NameNotFoundException nameNotFoundException) {}
    return bool;
  }
}
