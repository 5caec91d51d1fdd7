/*
 * Holds one row of the file manager list as display strings: name, size text, date label, absolute
 * path, and an icon key that callers compare to tell directories from files. Ordering is by name
 * ignoring case. compareTo casts its argument, so comparing with anything but a FileEntry throws
 * ClassCastException.
 */
package ralteNex.miniApp.WCleaner.file;

public class FileEntry implements Comparable<Object> {

    private String name;
    private String size;
    private String label;
    private String path;
    private String icon;

    public FileEntry(String fileName, String fileSize, String fileLabel,
                     String filePath, String imgID) {
        this.name = fileName;
        this.size = fileSize;
        this.label = fileLabel;
        this.path = filePath;
        this.icon = imgID;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getLabel() {
        return label;
    }

    public String getPath() {
        return path;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public int compareTo(Object o) {
        return this.compareByName((FileEntry) o);
    }

    public int compareByName(FileEntry o) {
        // A null name on this entry throws IllegalArgumentException.
        if (this.name != null) {
            return this.name.toLowerCase().compareTo(o.getName().toLowerCase());
        } else {
            throw new IllegalArgumentException();
        }
    }
}
