package ralteNex.miniApp.WCleaner.file;

/**
 * A found file plus its position and a selection flag, which starts cleared.
 */
public class FileRecord {
    private String name;
    private String path;
    private long size;
    private int index;
    private boolean selected;

    /**
     * The index is kept as given; the selected flag always starts false.
     */
    public FileRecord(String name, String path, long size, int index) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.index = index;
        selected = false;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getIndex() {
        return index;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
