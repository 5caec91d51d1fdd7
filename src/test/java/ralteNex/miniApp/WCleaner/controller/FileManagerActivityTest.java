/*
 * Drives FileManagerActivity over a storage root holding two folders and two files written with
 * MainActivityTest.write. It checks the order and text of the rows, entering a folder by clicking
 * it, going back through the history with the back key, and that choosing the parent entry at the
 * root ends the activity as cancelled.
 */
package ralteNex.miniApp.WCleaner.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralteNex.miniApp.WCleaner.controller.MainActivityTest.write;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import ralteNex.miniApp.WCleaner.R;

@RunWith(RobolectricTestRunner.class)
public class FileManagerActivityTest {

    /**
     * Gets the adapter's view for a position without a recycled view and joins the name, detail
     * and date texts with " | ", so a single string match checks a whole row.
     */
    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.filemanager_textview01)).getText() + " | "
                + ((TextView) row.findViewById(R.id.filemanager_textview02)).getText() + " | "
                + ((TextView) row.findViewById(R.id.filemanager_textview_date)).getText();
    }

    @Test
    public void browsesFoldersFirstThenFilesAndGoesBackAlongTheHistory() throws IOException {
        write("b-folder/one.txt", 1);
        write("A-folder/one.txt", 1);
        write("A-folder/two.txt", 1);
        write("z.txt", 10);
        write("m.txt", 20);
        FileManagerActivity manager = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
        ListView list = manager.findViewById(R.id.activity_filemanager_list);

        assertEquals("Storage", manager.getTitle().toString());
        // Five rows: the ".." parent entry with an empty date, then folders with an item count
        // that uses "item" for one, then files by name, so m.txt (20 bytes) comes before z.txt (10
        // bytes).
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(".. | Parent Directory | ", row(list, 0));
        assertTrue(row(list, 1).matches("A-folder \\| 2 items \\| .+"));
        assertTrue(row(list, 2).matches("b-folder \\| 1 item \\| .+"));
        assertTrue(row(list, 3).matches("m.txt \\| 20 Byte \\| .+"));
        assertTrue(row(list, 4).startsWith("z.txt | 10 Byte | "));

        // Clicking the folder row opens it: the title becomes its name and the list holds "..",
        // one.txt and two.txt.
        shadowOf(list).performItemClick(1);
        assertEquals("A-folder", manager.getTitle().toString());
        assertEquals(3, list.getAdapter().getCount());

        // Back returns to the previous folder from the history instead of finishing while there is
        // a folder to go back to.
        manager.onBackPressed();
        assertEquals("Storage", manager.getTitle().toString());
        assertFalse(manager.isFinishing());

        // Clicking ".." at the root finishes the activity with RESULT_CANCELED instead of
        // navigating.
        shadowOf(list).performItemClick(0);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(manager).getResultCode());
        assertTrue(manager.isFinishing());
    }
}
