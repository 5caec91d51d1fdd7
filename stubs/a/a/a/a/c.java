/*
 * Stand-in for the crash-reporting framework's entry point (obfuscated name c): starting it with
 * its kits only logs, as no crash-reporting service is reached.
 */
package a.a.a.a;

import android.content.Context;
import android.util.Log;

public class c {

    public static void a(Context context, com.a.a.a_2... kits) {
        Log.i("CrashReporting", "started for " + context.getPackageName() + " with " + kits.length + " kit(s)");
    }
}
