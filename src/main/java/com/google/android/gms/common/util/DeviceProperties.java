package com.google.android.gms.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

public final class DeviceProperties {
  // cached result of the "android.hardware.type.iot" feature check
  private static Boolean iot;
  
  // cached result of the "cn.google" feature check
  private static Boolean sidewinder;
  
  // cached result of the watch feature check
  private static Boolean wearable;
  
  public static boolean isUserBuild() {
    return "user".equals(Build.TYPE);
  }
  
  @TargetApi(21)
  public static boolean isSidewinder(Context context) {
    // Computed once and cached in a static field without synchronization, so concurrent first
    // calls may both query the package manager.
    if (sidewinder == null)
      sidewinder = Boolean.valueOf((PlatformVersion.isAtLeastLollipop() && context.getPackageManager().hasSystemFeature("cn.google"))); 
    return sidewinder.booleanValue();
  }
  
  @TargetApi(20)
  public static boolean isWearable(Context context) {
    if (wearable == null)
      wearable = Boolean.valueOf((PlatformVersion.isAtLeastKitKatWatch() && context.getPackageManager().hasSystemFeature("android.hardware.type.watch"))); 
    return wearable.booleanValue();
  }
  
  @TargetApi(24)
  public static boolean isWearableWithoutPlayStore(Context context) {
    // True only on a watch; from Android N onward it must also report the "cn.google" feature.
    return ((!PlatformVersion.isAtLeastN() || isSidewinder(context)) && isWearable(context));
  }
  
  public static boolean isIoT(Context context) {
    if (iot == null)
      iot = Boolean.valueOf(context.getPackageManager().hasSystemFeature("android.hardware.type.iot")); 
    return iot.booleanValue();
  }
}
