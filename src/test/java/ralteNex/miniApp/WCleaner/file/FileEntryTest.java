/*
 * Checks that FileEntry sorts by name without regard to case and refuses to compare when its name
 * is null.
 */
package ralteNex.miniApp.WCleaner.file;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileEntryTest {

    private static FileEntry entry(String name) {
        return new FileEntry(name, "", "", "/" + name, "file_icon");
    }

    @Test
    public void sortsByNameIgnoringCase() {
        List<FileEntry> entries = new ArrayList<>(Arrays.asList(entry("b"), entry("C"), entry("a")));
        Collections.sort(entries);
        assertEquals("a", entries.get(0).getName());
        assertEquals("b", entries.get(1).getName());
        assertEquals("C", entries.get(2).getName());
    }

    @Test(expected = IllegalArgumentException.class)
    public void anEntryWithoutANameCannotBeCompared() {
        // Only the receiver's name is null; the expected error is IllegalArgumentException, not a
        // NullPointerException.
        entry(null).compareTo(entry("a"));
    }
}
