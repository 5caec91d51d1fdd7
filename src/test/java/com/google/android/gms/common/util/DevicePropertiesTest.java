/*
 * Checks DeviceProperties' feature checks and its build-type check on Robolectric. All three
 * features are set on the shadow package manager before the first check, and each check is asked
 * exactly once.
 */
package com.google.android.gms.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DevicePropertiesTest {

    /** DeviceProperties caches each feature check for the life of the process, so one test asks each once. */
    @Test
    public void deviceTypeChecks() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.type.watch", true);
        shadowOf(context.getPackageManager()).setSystemFeature("cn.google", false);
        shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.type.iot", true);

        assertTrue(DeviceProperties.isWearable(context));
        assertFalse(DeviceProperties.isSidewinder(context));
        // This holds only when the SDK level is N or newer, because below N
        // isWearableWithoutPlayStore needs only isWearable, which is true here.
        assertFalse(DeviceProperties.isWearableWithoutPlayStore(context));
        assertTrue(DeviceProperties.isIoT(context));

        // isUserBuild compares Build.TYPE on every call with no cache, so changing the type
        // through ShadowBuild between calls is seen.
        ShadowBuild.setType("user");
        assertTrue(DeviceProperties.isUserBuild());
        ShadowBuild.setType("eng");
        assertFalse(DeviceProperties.isUserBuild());
    }
}
