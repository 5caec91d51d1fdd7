/*
 * Drives MainActivity under Robolectric against files placed in external storage, checking the
 * sizes and counts it shows, its delete confirmations and reports, its menu dialogs, the category
 * link, the crash restart and the cache cleanup on leaving. Each test first writes the WhatsApp
 * tree it needs and then builds the activity. Clicks go through click, which idles the main looper
 * so that dialogs and refreshed labels exist before they are checked. answer and latestMessage act
 * on whichever dialog was shown last, so each call must follow the step that shows that dialog.
 */
package ralteNex.miniApp.WCleaner.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.Permission;

import ralteNex.miniApp.WCleaner.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Writes a file of the given length, all zeros; a large one is sparse and takes no room. */
    public static File write(String path, long bytes) throws IOException {
        // Paths are relative to the external storage root, where the activity looks for its
        // WhatsApp folder.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // A length of 0 still leaves an existing empty file, which the .nomedia markers rely
            // on.
            out.setLength(bytes);
        }
        return file;
    }

    static void click(View view) {
        view.performClick();
        // Runs what the click posted to the main thread, such as showing a dialog or updating
        // labels, before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.getButton(button));
        return dialog;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String latestMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static MainActivity start() {
        // setup carries the activity through create, start and resume and makes it visible, so
        // labels filled in during those steps can be read at once.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void overviewShowsTotalSizeAndCountsAndCreatesCategoryFolders() throws IOException {
        write("WhatsApp/Media/WhatsApp Images/a.jpg", 2048);
        write("WhatsApp/Media/WhatsApp Images/Sent/b.jpg", 1024);
        write("WhatsApp/Media/WhatsApp Images/.nomedia", 0);
        write("WhatsApp/Media/WhatsApp Voice Notes/201701/v.opus", 1024);

        MainActivity activity = start();

        // 2048 + 1024 + 0 + 1024 = 4096 bytes, shown as 4KB; the file in Sent and the one in the
        // dated voice-note folder are counted, while the .nomedia file is left out of the image
        // count.
        assertEquals("Total size: 4KB", text(activity, R.id.main_tv1));
        assertEquals("Images\n[2 files]", text(activity, R.id.main_imagentext));
        assertEquals("Voice Notes\n[1 files]", text(activity, R.id.main_voicetext));
        assertEquals("Backups\n[0 files]", text(activity, R.id.main_copiastext));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "WhatsApp/Profile Pictures").isDirectory());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "WhatsApp/Databases").isDirectory());
    }

    @Test
    public void withoutWhatsAppFolderADialogClosesTheScreen() {
        // Nothing is written, so no WhatsApp folder exists, and the activity must show a dialog
        // that back or an outside touch cannot dismiss.
        MainActivity activity = start();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No WhatsApp folder", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingOneCategoryAsksThenClearsItAndItsSentFolder() throws IOException {
        File received = write("WhatsApp/Media/WhatsApp Images/a.jpg", 2048);
        File sent = write("WhatsApp/Media/WhatsApp Images/Sent/b.jpg", 1024);
        File nomedia = write("WhatsApp/Media/WhatsApp Images/.nomedia", 0);
        File other = write("WhatsApp/Media/WhatsApp Video/c.mp4", 1024);
        MainActivity activity = start();

        click(activity.findViewById(R.id.main_imageneliminar));
        assertEquals("Delete all files of Images?", latestMessage());
        // The negative answer must leave the files alone; the same button is then clicked again
        // for the real deletion.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(received.exists());

        click(activity.findViewById(R.id.main_imageneliminar));
        answer(AlertDialog.BUTTON_POSITIVE);

        // Deletion also empties the Sent subfolder but keeps the .nomedia marker and the files of
        // other categories.
        assertFalse(received.exists());
        assertFalse(sent.exists());
        assertTrue(nomedia.exists());
        assertTrue(other.exists());
        // 2048 + 1024 = 3072 bytes freed, reported as 3KB; only the 1024-byte video remains in the
        // total.
        assertEquals("Deleted 2 images. \n3KB freed", latestMessage());
        assertEquals("Images\n[0 files]", text(activity, R.id.main_imagentext));
        assertEquals("Total size: 1KB", text(activity, R.id.main_tv1));
    }

    @Test
    public void deletingVoiceNotesPastTwoGigabytesReportsTheWholeSize() throws IOException {
        // 3L << 30 = 3,221,225,472 bytes, which is beyond the int maximum of 2,147,483,647.
        write("WhatsApp/Media/WhatsApp Voice Notes/201701/long.opus", 3L << 30);
        MainActivity activity = start();

        click(activity.findViewById(R.id.main_voiceeliminar));
        answer(AlertDialog.BUTTON_POSITIVE);
        // 3,221,225,472 / 1,048,576 = 3072, so the size is reported in MB with a grouping comma;
        // the expected text would not match if the byte sum were cut to 32 bits.
        assertEquals("Deleted 1 voice notes. \n3,072MB freed", latestMessage());
    }

    @Test
    public void deleteAllClearsEveryCategoryAndReportsTotals() throws IOException {
        File image = write("WhatsApp/Media/WhatsApp Images/a.jpg", 1024);
        File sentAudio = write("WhatsApp/Media/WhatsApp Audio/Sent/b.mp3", 1024);
        File voice = write("WhatsApp/Media/WhatsApp Voice Notes/201701/v.opus", 1024);
        File backup = write("WhatsApp/Databases/msgstore.db.crypt12", 2048);
        MainActivity activity = start();

        // clickMenuItem hands the item id to the activity's menu handling without showing the
        // menu.
        shadowOf(activity).clickMenuItem(R.id.menu_delete_all);
        assertEquals("Delete all files?", latestMessage());
        answer(AlertDialog.BUTTON_POSITIVE);

        assertFalse(image.exists() || sentAudio.exists() || voice.exists() || backup.exists());
        // 1024 × 3 + 2048 = 5120 bytes, reported as 5KB, across the four files, the backup in
        // Databases included.
        assertEquals("Deleted 4 files. \n5KB freed", latestMessage());
        assertEquals("Backups\n[0 files]", text(activity, R.id.main_copiastext));
    }

    @Test
    public void aboutDialogShowsCreditsAndCloses() throws IOException {
        // A file under WhatsApp makes the folder exist, so the activity does not show the
        // missing-folder dialog and finish.
        write("WhatsApp/.nomedia", 0);
        MainActivity activity = start();

        shadowOf(activity).clickMenuItem(R.id.menu_info);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.about_credits)).getText().toString().contains("ralteNex"));
        click(dialog.findViewById(R.id.about_close));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void categoryLinkSendsEventAndOpensItsList() throws IOException {
        write("WhatsApp/.nomedia", 0);
        MainActivity activity = start();

        click(activity.findViewById(R.id.main_documentlink));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), started.getComponent().getClassName());
        // The default of 0 makes a missing extra fail as well.
        assertEquals(8, started.getIntExtra("folder", 0));
        // ShadowLog keeps log calls, so the event is checked as a log line under the Analytics tag
        // that names the category.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.contains("Documents")));
    }

    @Test
    public void crashSchedulesRestartWithFlagAndEndsTheProcess() {
        // The handler is read here rather than created, so the test relies on the app having
        // installed it as the thread default.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Turns System.exit into a SecurityException carrying the status, so the handler's exit
        // stops here instead of ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Allowing every other permission check keeps ordinary code, and the removal in
            // finally, from being refused under this manager.
            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            fail("the process should end");
        } catch (SecurityException e) {
            assertEquals("exit 10", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }

        // Before exiting, the handler must have killed the process and set an alarm whose
        // PendingIntent restarts MainActivity with the crash flag set.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        AlarmManager alarms = (AlarmManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Intent restart = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("EXTRA_CRASHED_FLAG", false));
    }

    @Test
    public void startedAfterACrashShowsTheCrashDialog() throws IOException {
        write("WhatsApp/.nomedia", 0);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("EXTRA_CRASHED_FLAG", true);
        Robolectric.buildActivity(MainActivity.class, intent).setup();

        assertEquals("Something went wrong", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void leavingTheAppEmptiesTheWhatsAppCache() throws IOException {
        File cached = write("WhatsApp/cache/123", 10);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        // The test does not fix which of pause, stop or destroy empties the cache, only that it is
        // empty after all three.
        controller.pause().stop().destroy();

        assertFalse(cached.exists());
    }
}
