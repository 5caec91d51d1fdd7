/*
 * Checks ClientLibraryUtils.isPackageStopped against Robolectric's shadow package manager. Two
 * packages are installed through install, one with FLAG_STOPPED and one with no flags, and a third
 * name is never installed. The three assertions cover each outcome, including that looking up an
 * unknown package gives false instead of letting NameNotFoundException escape.
 */
package com.google.android.gms.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClientLibraryUtilsTest {

    private static void install(Context context, String name, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        // The flags go on the nested ApplicationInfo because that is the object isPackageStopped
        // gets back from getApplicationInfo and masks with FLAG_STOPPED.
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void tellsWhetherAPackageIsStopped() {
        Context context = RuntimeEnvironment.getApplication();
        install(context, "com.example.stopped", ApplicationInfo.FLAG_STOPPED);
        install(context, "com.example.running", 0);

        assertTrue(ClientLibraryUtils.isPackageStopped(context, "com.example.stopped"));
        assertFalse(ClientLibraryUtils.isPackageStopped(context, "com.example.running"));
        assertFalse(ClientLibraryUtils.isPackageStopped(context, "com.example.missing"));
    }
}
