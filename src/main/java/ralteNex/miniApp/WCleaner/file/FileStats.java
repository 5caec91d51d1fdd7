/*
 * Mutable pair of a file count and a total size, both starting at zero.
 */
package ralteNex.miniApp.WCleaner.file;

public class FileStats {
    public int count = 0;
    public long size = 0;

    public FileStats() {

    }
}
