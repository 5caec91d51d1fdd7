package com.google.android.gms.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

public final class h {
  // cached result of the "android.hardware.type.iot" feature check
  private static Boolean c;
  
  // cached result of the "cn.google" feature check
  private static Boolean b;
  
  // cached result of the watch feature check
  private static Boolean a;
  
  public static boolean a() {
    boolean flag = com.google.android.gms.common.n.zzayx;
    // Only the build type decides the result; the flag read above is unused.
    return "user".equals(Build.TYPE);
  }
  
  @TargetApi(21)
  public static boolean c(Context context) {
    // Computed once and cached in a static field without synchronization, so concurrent first
    // calls may both query the package manager.
    if (b == null)
      b = Boolean.valueOf((q.j() && context.getPackageManager().hasSystemFeature("cn.google"))); 
    return b.booleanValue();
  }
  
  @TargetApi(20)
  public static boolean a(Context context) {
    if (a == null)
      a = Boolean.valueOf((q.h() && context.getPackageManager().hasSystemFeature("android.hardware.type.watch"))); 
    return a.booleanValue();
  }
  
  @TargetApi(24)
  public static boolean b(Context context) {
    // True only on a watch; from the level checked by q.l() onward it must also report the
    // "cn.google" feature.
    return ((!q.l() || c(context)) && a(context));
  }
  
  public static boolean d(Context context) {
    if (c == null)
      c = Boolean.valueOf(context.getPackageManager().hasSystemFeature("android.hardware.type.iot")); 
    return c.booleanValue();
  }
}
