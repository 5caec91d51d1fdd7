/*
 * Tests ListActivity, the per-category file list. Each test writes files into the scanned folder
 * tree in external storage, starts the activity with a "folder" extra, and drives it through
 * clicks, menus and dialogs. Helpers find the visible pager page and its rows by name, open a
 * row's detail dialog, pick delete options, and finish a move by running FileManagerActivity for a
 * result and feeding its answer back. Checks cover the summary text, received and sent pages,
 * pictures, audio playback, opening in another app, and deleting or moving single, selected, dated
 * or all files.
 */
package ralteNex.miniApp.WCleaner.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralteNex.miniApp.WCleaner.controller.MainActivityTest.answer;
import static ralteNex.miniApp.WCleaner.controller.MainActivityTest.click;
import static ralteNex.miniApp.WCleaner.controller.MainActivityTest.latestMessage;
import static ralteNex.miniApp.WCleaner.controller.MainActivityTest.write;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ralteNex.miniApp.WCleaner.R;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

    /**
     * Modification time given to the files that must count as old; it lies before the cutoff
     * chosen in deleteBefore2024.
     */
    private static final long OLD = 1577836800000L; // 2020-01-01

    /**
     * Idles the main looper for 100 ms of virtual time so posted and delayed UI work runs before
     * the next assertion.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * setup takes the activity through create, start, resume and visible, then settle lets the
     * work posted during those steps run.
     */
    private static ListActivity start(int folder) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class).putExtra("folder", folder);
        ListActivity activity = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** The list of the page shown. */
    private static ListView list(ListActivity activity) {
        // The pager's children are the pages; the first VISIBLE one counts as the page shown, and
        // it must be a ListView or the cast fails.
        ViewGroup pager = activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE)
                return (ListView) pager.getChildAt(i);
        throw new AssertionError("no page shown");
    }

    /**
     * Only rows currently attached to the ListView are searched, so the wanted row must be on
     * screen; names must match exactly.
     */
    private static View row(ListActivity activity, String name) {
        ListView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i).findViewById(R.id.item_list_tv)).getText().toString().equals(name))
                return list.getChildAt(i);
        throw new AssertionError("no row " + name);
    }

    /**
     * Each name is followed by a space, so a single row reads "c.jpg ".
     */
    private static String rows(ListActivity activity) {
        StringBuilder names = new StringBuilder();
        ListView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++)
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.item_list_tv)).getText()).append(' ');
        return names.toString();
    }

    private static String summary(ListActivity activity) {
        return ((TextView) activity.findViewById(R.id.lista_tamano)).getText().toString();
    }

    /**
     * A row click opens the detail dialog, taken here as the latest dialog shown.
     */
    private static Dialog openRow(ListActivity activity, String name) {
        click(row(activity, name));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Opens the delete menu, then clicks the given option view inside the options dialog.
     */
    private static void deleteOption(ListActivity activity, int option) {
        shadowOf(activity).clickMenuItem(R.id.menu_delete);
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(option));
    }

    /**
     * Writes a blank PNG of the given size so the picture code has a real image to decode; parent
     * folders are created first.
     */
    private static void writePng(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Tries up to 100 rounds of idling plus a 20 ms sleep, about two seconds, so work on other
     * threads has time to post its picture; matching the width keeps any other BitmapDrawable from
     * passing.
     */
    private static Bitmap awaitBitmap(ImageView view, int width) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (view.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width)
                return ((BitmapDrawable) view.getDrawable()).getBitmap();
            Thread.sleep(20);
        }
        throw new AssertionError("no picture of width " + width);
    }

    /** Picks the folder "dest" in the file manager started for a result and hands its answer back. */
    private static void chooseDestination(ListActivity activity, String newName) {
        // The move flow starts FileManagerActivity for a result; its intent is used to build a
        // real picker here so the picker's own choose flow runs.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FileManagerActivity.class.getName(), request.intent.getComponent().getClassName());
        FileManagerActivity manager = Robolectric.buildActivity(FileManagerActivity.class, request.intent).setup().get();
        ListView entries = manager.findViewById(R.id.activity_filemanager_list);
        // Clicks the entry named dest to enter that folder before choosing it; with no such entry
        // the picker stays where it is.
        for (int i = 0; i < entries.getAdapter().getCount(); i++)
            if (((ralteNex.miniApp.WCleaner.file.FileEntry) entries.getAdapter().getItem(i)).getName().equals("dest"))
                shadowOf(entries).performItemClick(i);
        shadowOf(manager).clickMenuItem(R.id.menu_choose);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A null name keeps the text the save dialog proposes.
        if (newName != null)
            ((EditText) dialog.findViewById(R.id.guardar_nombre)).setText(newName);
        click(dialog.findViewById(R.id.guardar_guardar));
        assertTrue(manager.isFinishing());
        // The picker's result code and intent are delivered back as a result for the original
        // request, then settle lets the move finish.
        shadowOf(activity).receiveResult(request.intent, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        settle();
    }

    @Test
    public void mediaCategoryListsReceivedAndSentPages() throws IOException {
        write("WhatsApp/Media/WhatsApp Images/a.jpg", 2048);
        write("WhatsApp/Media/WhatsApp Images/b.jpg", 1024);
        write("WhatsApp/Media/WhatsApp Images/.nomedia", 0);
        write("WhatsApp/Media/WhatsApp Images/Sent/c.jpg", 1024);
        ListActivity activity = start(2);

        assertEquals("Images", activity.getTitle().toString());
        // .nomedia is not listed and Sent forms its own page, so the received page has 2 files of
        // 2048 + 1024 = 3072 bytes, shown as 3KB.
        assertEquals("Files: 2\nSize: 3KB", summary(activity));
        assertTrue(rows(activity).contains("a.jpg") && rows(activity).contains("b.jpg"));
        ViewGroup titles = activity.findViewById(R.id.titles);
        assertEquals("Received", ((TextView) titles.getChildAt(0)).getText().toString());
        assertEquals("Sent", ((TextView) titles.getChildAt(1)).getText().toString());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, activity.findViewById(R.id.adView).getLayoutParams().height);

        // Clicking the second title moves the pager to page 1, where c.jpg is alone.
        click(titles.getChildAt(1));
        settle();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("Files: 1\nSize: 1KB", summary(activity));
        assertEquals("c.jpg ", rows(activity));

        // The home (up) item finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sizesPastTwoGigabytesAreShownWhole() throws IOException {
        // 3 << 30 is 3,221,225,472 bytes, past the int range, and is expected as 3,072MB; the
        // voice notes case adds up a file inside a dated subfolder.
        write("WhatsApp/Media/WhatsApp Documents/big.pdf", 3L << 30);
        assertEquals("Files: 1\nSize: 3,072MB", summary(start(8)));
        write("WhatsApp/Media/WhatsApp Voice Notes/201701/long.opus", 3L << 30);
        assertEquals("Files: 1\nSize: 3,072MB", summary(start(6)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureRowsAndTheirDialogShowThePicture() throws Exception {
        // start(1) opens the profile pictures folder, which has no received and sent pages, so the
        // title strip is GONE.
        writePng(new File(Environment.getExternalStorageDirectory(), "WhatsApp/Profile Pictures/me.png"), 120, 100);
        ListActivity activity = start(1);

        assertEquals(View.GONE, activity.findViewById(R.id.titles).getVisibility());
        // The row thumbnail and later the dialog picture are awaited by width 120, so a
        // placeholder is not taken for the loaded picture.
        awaitBitmap((ImageView) row(activity, "me.png").findViewById(R.id.item_list_iv), 120);

        Dialog dialog = openRow(activity, "me.png");
        assertEquals("Name: me.png", ((TextView) dialog.findViewById(R.id.alert_nombre)).getText().toString());
        // The pattern checks only the shape: two digits, two digits and four digits separated by
        // slashes, then a space and more text.
        assertTrue(((TextView) dialog.findViewById(R.id.alert_fecha)).getText().toString().matches("Date: \\d\\d/\\d\\d/\\d{4} .*"));
        assertTrue(((TextView) dialog.findViewById(R.id.alert_tamano)).getText().toString().startsWith("Size: "));
        awaitBitmap((ImageView) dialog.findViewById(R.id.alert_imagen), 120);
    }

    @Test
    public void audioDialogPlaysPausesAndStops() throws IOException {
        File song = write("WhatsApp/Media/WhatsApp Audio/song.mp3", 100);
        // Registering media info for the file's path lets the shadow player load it with a 5000 ms
        // duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ListActivity activity = start(5);

        Dialog dialog = openRow(activity, "song.mp3");
        Button play = dialog.findViewById(R.id.alert_audioplay);
        // Play toggles its label between Pause and Play; Stop sets it back to Play even while
        // playing.
        click(play);
        assertEquals("Pause", play.getText().toString());
        click(play);
        assertEquals("Play", play.getText().toString());
        click(play);
        click(dialog.findViewById(R.id.alert_audiostop));
        assertEquals("Play", play.getText().toString());
    }

    @Test
    public void theNextAudioDialogReleasesTheLastPlayerAndAFileThatWillNotPlayIsLeftAlone() throws IOException {
        File song = write("WhatsApp/Media/WhatsApp Audio/song.mp3", 100);
        File broken = write("WhatsApp/Media/WhatsApp Audio/broken.mp3", 100);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken.getAbsolutePath()), new IOException("not audio"));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener sees each player as it is created, so players.get(0) is the song's player
        // from the first dialog.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // As on a device, a player that is not prepared throws when it is started or paused.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            players.add(shadow);
        });
        ListActivity activity = start(5);

        click(openRow(activity, "song.mp3").findViewById(R.id.alert_audioplay));
        Dialog dialog = openRow(activity, "broken.mp3");
        // Opening the second dialog must already have released the first player, leaving it in
        // END.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // broken.mp3 fails to load, and with ASSERT behavior any start or pause on its unprepared
        // player would throw, so these clicks pass only if the dialog leaves that player alone.
        click(dialog.findViewById(R.id.alert_audioplay));
        click(dialog.findViewById(R.id.alert_audiostop));
    }

    @Test
    public void backupDialogHidesOpen() throws IOException {
        write("WhatsApp/Databases/msgstore.db.crypt12", 100);
        ListActivity activity = start(9);

        // start(9) lists the Databases folder, and a backup's dialog hides the Open button.
        Dialog dialog = openRow(activity, "msgstore.db.crypt12");
        assertEquals(View.GONE, dialog.findViewById(R.id.alert_abrir).getVisibility());
    }

    @Test
    public void openSendsTheFileToAnotherAppOrSaysThereIsNone() throws IOException {
        File video = write("WhatsApp/Media/WhatsApp Video/v.mp4", 100);
        ListActivity activity = start(7);

        click(openRow(activity, "v.mp4").findViewById(R.id.alert_abrir));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(video), view.getData());
        assertEquals("video/*", view.getType());

        // With checkActivities on, starting an activity that nothing resolves throws
        // ActivityNotFoundException, and the test expects a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(openRow(activity, "v.mp4").findViewById(R.id.alert_abrir));
        assertEquals("No app can open this file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteOneFileFromItsDialogAfterAsking() throws IOException {
        File a = write("WhatsApp/Media/WallPaper/a.jpg", 100);
        File b = write("WhatsApp/Media/WallPaper/b.jpg", 100);
        ListActivity activity = start(4);

        // Delete in the dialog asks first; after confirming, the file is gone and the summary
        // shows only b.jpg's 100 bytes.
        click(openRow(activity, "a.jpg").findViewById(R.id.alert_eliminar));
        assertEquals("Delete this file?", latestMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(a.exists());
        assertEquals("File deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("Files: 1\nSize: 100B", summary(activity));

        settle();
        click(openRow(activity, "b.jpg").findViewById(R.id.alert_eliminar));
        // b.jpg is removed after the question is shown, so confirming finds nothing to delete and
        // the failure toast appears.
        b.delete();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("The file could not be deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteSelectedNeedsACheckedFileAndDeletesOnlyThose() throws IOException {
        File a = write("WhatsApp/Media/WhatsApp Animated Gifs/a.gif", 100);
        File b = write("WhatsApp/Media/WhatsApp Animated Gifs/b.gif", 100);
        ListActivity activity = start(3);

        // With nothing checked, delete selected only shows a toast and asks nothing.
        deleteOption(activity, R.id.alertoptions_delete_selected);
        assertEquals("No files selected", ShadowToast.getTextOfLatestToast());

        ((CheckBox) row(activity, "a.gif").findViewById(R.id.item_list_cb)).setChecked(true);
        // Only the checked a.gif is removed after confirming; b.gif stays.
        deleteOption(activity, R.id.alertoptions_delete_selected);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertEquals("Files deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteSelectedStillWorksAfterTheListIsRecreated() throws IOException {
        File red = write("WhatsApp/Media/WhatsApp Images/red.png", 100);
        write("WhatsApp/Media/WhatsApp Images/blue.png", 100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class).putExtra("folder", 2);
        // recreate replaces the first instance with a new one, so the checkbox is ticked on the
        // recreated list's rows.
        ListActivity activity = Robolectric.buildActivity(ListActivity.class, intent).setup().recreate().get();
        settle();

        ((CheckBox) row(activity, "red.png").findViewById(R.id.item_list_cb)).setChecked(true);
        deleteOption(activity, R.id.alertoptions_delete_selected);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(red.exists());
    }

    /**
     * DatePicker months start at 0, so month 0 is the first month; the button applies the chosen
     * cutoff.
     */
    private static void deleteBefore2024(ListActivity activity) {
        deleteOption(activity, R.id.alertoptions_deletebydate);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dialog.findViewById(R.id.alert_deletebydate_datepicker)).updateDate(2024, 0, 1);
        click(dialog.findViewById(R.id.alert_deletebydate_bt));
    }

    @Test
    public void deleteByDateRemovesOnlyOlderFiles() throws IOException {
        File old = write("WhatsApp/Media/WhatsApp Images/old.jpg", 100);
        // old.jpg gets the OLD time, while new.jpg keeps the time it was written, after the
        // cutoff.
        old.setLastModified(OLD);
        File recent = write("WhatsApp/Media/WhatsApp Images/new.jpg", 100);
        ListActivity activity = start(2);

        deleteBefore2024(activity);

        assertFalse(old.exists());
        assertTrue(recent.exists());
        // Only new.jpg's 100 bytes remain in the summary after the old file goes.
        assertEquals("Files: 1\nSize: 100B", summary(activity));
    }

    @Test
    public void deleteByDateInVoiceNotesKeepsNewerNotesInEverySubfolder() throws IOException {
        File old1 = write("WhatsApp/Media/WhatsApp Voice Notes/201701/old.opus", 100);
        File old2 = write("WhatsApp/Media/WhatsApp Voice Notes/201702/old.opus", 100);
        old1.setLastModified(OLD);
        old2.setLastModified(OLD);
        // Voice notes sit in dated subfolders; the old file in each one goes, and the newer file
        // in 201702 stays.
        File recent = write("WhatsApp/Media/WhatsApp Voice Notes/201702/new.opus", 100);
        ListActivity activity = start(6);

        deleteBefore2024(activity);

        assertFalse(old1.exists() || old2.exists());
        assertTrue(recent.exists());
    }

    @Test
    public void deleteAllClearsTheShownPageOrSaysItIsEmpty() throws IOException {
        // An empty Sent folder gives a second page with no files; delete all on the first page
        // keeps .nomedia and leaves zero files listed.
        File video = write("WhatsApp/Media/WhatsApp Video/v.mp4", 100);
        File nomedia = write("WhatsApp/Media/WhatsApp Video/.nomedia", 0);
        new File(video.getParentFile(), "Sent").mkdirs();
        ListActivity activity = start(7);

        deleteOption(activity, R.id.alertoptions_deleteall);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(video.exists());
        assertTrue(nomedia.exists());
        assertEquals("Files: 0\nSize: 0B", summary(activity));

        // On the empty sent page, delete all only shows a toast.
        click(((ViewGroup) activity.findViewById(R.id.titles)).getChildAt(1));
        deleteOption(activity, R.id.alertoptions_deleteall);
        assertEquals("There are no files to delete", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moveOneFileAsksANameAndKeepsItsExtension() throws IOException {
        // report.v2.pdf keeps only its last extension, so saving it as "report" gives report.pdf
        // in dest.
        File report = write("WhatsApp/Media/WhatsApp Documents/report.v2.pdf", 100);
        File dest = new File(Environment.getExternalStorageDirectory(), "dest");
        dest.mkdirs();
        ListActivity activity = start(8);

        click(openRow(activity, "report.v2.pdf").findViewById(R.id.alert_guardar));
        chooseDestination(activity, "report");

        assertFalse(report.exists());
        assertTrue(new File(dest, "report.pdf").exists());
        assertEquals("File moved", ShadowToast.getTextOfLatestToast());
        // The moved file leaves the list, so the summary drops to zero.
        assertEquals("Files: 0\nSize: 0B", summary(activity));
    }

    @Test
    public void movingWithAnEmptyNameSaysSo() throws IOException {
        write("WhatsApp/Media/WhatsApp Documents/report.pdf", 100);
        ListActivity activity = start(8);

        // This picker is chosen from without entering dest; its save dialog proposes the name
        // without the last extension.
        click(openRow(activity, "report.pdf").findViewById(R.id.alert_guardar));
        Intent request = shadowOf(activity).getNextStartedActivity();
        FileManagerActivity manager = Robolectric.buildActivity(FileManagerActivity.class, request).setup().get();
        shadowOf(manager).clickMenuItem(R.id.menu_choose);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.guardar_nombre);
        // Clearing the name and saving is refused with a toast, and the picker stays open.
        assertEquals("report", name.getText().toString());
        name.setText("");
        click(dialog.findViewById(R.id.guardar_guardar));

        assertEquals("Enter a name", ShadowToast.getTextOfLatestToast());
        assertFalse(manager.isFinishing());
    }

    @Test
    public void moveSelectedNeedsACheckedFileAndMovesItUnderItsWholeName() throws IOException {
        // Moving a selection keeps each file's whole name, dots included, unlike the single-file
        // move, which drops the last extension.
        File backup = write("WhatsApp/Databases/msgstore-2016-10-10.1.db.crypt12", 100);
        File other = write("WhatsApp/Databases/msgstore.db.crypt12", 100);
        File dest = new File(Environment.getExternalStorageDirectory(), "dest");
        dest.mkdirs();
        ListActivity activity = start(9);

        // Move with nothing checked only shows a toast.
        shadowOf(activity).clickMenuItem(R.id.menu_move);
        assertEquals("No files selected", ShadowToast.getTextOfLatestToast());

        ((CheckBox) row(activity, backup.getName()).findViewById(R.id.item_list_cb)).setChecked(true);
        shadowOf(activity).clickMenuItem(R.id.menu_move);
        chooseDestination(activity, null);

        assertFalse(backup.exists());
        assertTrue(new File(dest, backup.getName()).exists());
        assertTrue(other.exists());
        assertEquals("File moved", ShadowToast.getTextOfLatestToast());
    }
}
