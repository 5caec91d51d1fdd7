/*
 * Installs, at application start, a process-wide crash handler that logs the stack trace and
 * reports it to Crashlytics. The handler then schedules MainActivity to relaunch half a second
 * later with EXTRA_CRASHED_FLAG set, and kills the process. The class also hands out Google
 * Analytics trackers configured from R.xml.global_tracker.
 */
package ralteNex.miniApp.WCleaner.controller;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import ralteNex.miniApp.WCleaner.R;

/**
 * Application class for app level resource and logic
 * such as tracker or crash handler
 */
public class WCleanerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Replaces the default handler for every thread that has no handler of its own, so an
        // uncaught exception on any such thread ends up here.
        Thread.setDefaultUncaughtExceptionHandler(
                new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(
                            Thread thread,
                            Throwable throwable ) {
                        try {
                            Log.e( "WCleanerApplication",
                                    Log.getStackTraceString( throwable ));

                            Crashlytics.logException( throwable );

                            Intent intent =
                                    new Intent( WCleanerApplication.this,
                                            MainActivity.class );

                            intent.putExtra( "EXTRA_CRASHED_FLAG",
                                    true );

                            // NEW_TASK together with CLEAR_TASK starts the relaunched activity as
                            // the root of a fresh task, which is needed because it is launched
                            // from an alarm rather than from a running activity.
                            intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                    Intent.FLAG_ACTIVITY_NEW_TASK );

                            PendingIntent pendingIntent =
                                    PendingIntent.getActivity(
                                            WCleanerApplication.this.getBaseContext(),
                                            0, intent, 0 );

                            AlarmManager mgr =
                                    (AlarmManager) WCleanerApplication.this
                                            .getBaseContext()
                                            .getSystemService( Context.ALARM_SERVICE );

                            // Fires at wall-clock time 500 ms ahead, after this process is gone;
                            // plain RTC, unlike RTC_WAKEUP, does not wake a sleeping device to
                            // deliver it.
                            mgr.set( AlarmManager.RTC, System.currentTimeMillis() + 500,
                                    pendingIntent );

                        } finally {
                            // Placed in finally so the process dies even if logging or scheduling
                            // the relaunch throws; System.exit is reached only if killProcess
                            // returns.
                            android.os.Process
                                    .killProcess( android.os.Process.myPid() );

                            System.exit( 10 );
                        }
                    }
                } );
    }

    synchronized public Tracker getTracker() {

        // Builds a new Tracker on each call rather than reusing one.
        return GoogleAnalytics.getInstance( this )
                .newTracker(R.xml.global_tracker);
    }

}
