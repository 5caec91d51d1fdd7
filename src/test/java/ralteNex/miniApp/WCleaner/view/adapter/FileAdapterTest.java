/*
 * Checks that FileAdapter reads selection from the FileRecord objects themselves, so flags set
 * after construction are counted, and that a position click passes that record to its listener.
 */
package ralteNex.miniApp.WCleaner.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import ralteNex.miniApp.WCleaner.file.FileRecord;

@RunWith(RobolectricTestRunner.class)
public class FileAdapterTest {

    @Test
    public void selectionIsCountedAndListedInOrderAndClicksHandBackTheRecord() {
        List<FileRecord> records = Arrays.asList(new FileRecord("/a", "a", 1, 2),
                new FileRecord("/b", "b", 1, 2), new FileRecord("/c", "c", 1, 2));
        // A one-slot array lets the lambda store a value, as lambdas may only capture effectively
        // final locals.
        Object[] clicked = new Object[1];
        FileAdapter adapter = new FileAdapter(RuntimeEnvironment.getApplication(), records, value -> clicked[0] = value);

        assertEquals(0, adapter.getSelectedCount());
        assertTrue(adapter.getSelectedPaths().isEmpty());

        records.get(2).setSelected(true);
        records.get(0).setSelected(true);
        assertEquals(2, adapter.getSelectedCount());
        // Paths follow list order, not the order in which the records were selected.
        assertEquals(Arrays.asList("/a", "/c"), adapter.getSelectedPaths());

        adapter.onPositionClick(1);
        assertSame(records.get(1), clicked[0]);
    }
}
