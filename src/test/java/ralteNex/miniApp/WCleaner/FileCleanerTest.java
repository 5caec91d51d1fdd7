/*
 * Tests FileCleaner's static helpers on real files made with MainActivityTest.write: size
 * formatting, counting and sizing folders, deleting, and copying under a new name. The fixtures
 * rely on .nomedia files being skipped when counting but included in getDirectorySize, and on one
 * delete helper staying at the top level while the other recurses.
 */
package ralteNex.miniApp.WCleaner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ralteNex.miniApp.WCleaner.controller.MainActivityTest.write;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import ralteNex.miniApp.WCleaner.file.FileStats;

@RunWith(RobolectricTestRunner.class)
public class FileCleanerTest {

    @Test
    public void formatSizeUsesWholeUnitsAndThousandsSeparators() {
        // Sizes use whole units with grouping commas: 1023 stays in bytes, 1024 becomes 1KB,
        // 1048575 bytes is just under 1024 KB and shows as 1,023KB (cut off, not rounded), and
        // 2^40 bytes stays in MB as 1,048,576MB.
        assertEquals("0B", FileCleaner.formatSize(0));
        assertEquals("1,023B", FileCleaner.formatSize(1023));
        assertEquals("1KB", FileCleaner.formatSize(1024));
        assertEquals("1,023KB", FileCleaner.formatSize(1024 * 1024 - 1));
        assertEquals("1MB", FileCleaner.formatSize(1024 * 1024));
        assertEquals("1,048,576MB", FileCleaner.formatSize(1L << 40));
    }

    @Test
    public void countingSkipsNomediaAndMissingFolders() throws IOException {
        // write returns the created file, so its parent is the test folder d.
        File dir = write("d/a", 10).getParentFile();
        write("d/.nomedia", 5);
        write("d/sub/b", 20);
        write("d/sub/.nomedia", 5);

        // Both count modes find two files, a and sub/b, since both .nomedia files are skipped;
        // getDirectorySize instead sums every file, 10 + 5 + 20 + 5 = 40.
        assertEquals(2, FileCleaner.countFilesInPath(dir.getPath()));
        assertEquals(2, FileCleaner.countFiles(dir, true));
        assertEquals(2, FileCleaner.countFiles(dir, false));
        assertEquals(40, FileCleaner.getDirectorySize(dir));
        // A missing folder and a path that is a plain file both count as zero.
        assertEquals(0, FileCleaner.countFilesInPath(new File(dir, "missing").getPath()));
        assertEquals(0, FileCleaner.countFiles(new File(dir, "a"), true));
    }

    @Test
    public void deletingKeepsNomediaAndReturnsWhatWasFreed() throws IOException {
        File dir = write("d/a", 10).getParentFile();
        File nomedia = write("d/.nomedia", 5);
        File nested = write("d/sub/b", 20);

        // Only the top-level file a (10 bytes) goes: .nomedia is kept and sub/b is left, so
        // deleteFilesInDir does not descend into subfolders.
        FileStats stats = FileCleaner.deleteFilesInDir(RuntimeEnvironment.getApplication(), dir);
        assertEquals(1, stats.count);
        assertEquals(10, stats.size);
        assertTrue(nested.exists());
        // A missing folder gives a result with a zero count.
        assertEquals(0, FileCleaner.deleteFilesInDir(RuntimeEnvironment.getApplication(), new File(dir, "sub/none")).count);

        // deleteFilesInPath recurses: it frees c (30) plus sub/b (20) = 50, keeps .nomedia and the
        // emptied subfolder, and frees 0 on a second pass.
        write("d/c", 30);
        assertEquals(50, FileCleaner.deleteFilesInPath(dir.getPath()));
        assertFalse(nested.exists());
        assertTrue(nomedia.exists() && nested.getParentFile().isDirectory());
        assertEquals(0, FileCleaner.deleteFilesInPath(dir.getPath()));
    }

    @Test
    public void copyFileKeepsTheWholeNameOrTheLastExtensionAndFailsOnBadNames() throws IOException {
        // x.tar.gz has two dots; a null new name keeps the whole name, while "y" keeps only the
        // last extension and gives y.gz.
        File source = write("src/x.tar.gz", 7);
        File noDot = write("src/README", 3);
        File dest = source.getParentFile().getParentFile();

        assertTrue(FileCleaner.copyFile(source.getPath(), dest.getPath(), null));
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(new File(dest, "x.tar.gz").toPath()));
        assertTrue(FileCleaner.copyFile(source.getPath(), dest.getPath(), "y"));
        assertTrue(new File(dest, "y.gz").exists());

        // README has no dot, so renaming it fails, and a source path without a slash also fails.
        assertFalse(FileCleaner.copyFile(noDot.getPath(), dest.getPath(), "z"));
        assertFalse(FileCleaner.copyFile("no-slash.txt", dest.getPath(), null));
    }
}
