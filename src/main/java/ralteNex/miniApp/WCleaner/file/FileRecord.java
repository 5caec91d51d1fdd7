package ralteNex.miniApp.WCleaner.file;

/**
 * A found file plus its folder type and a selection flag, which starts cleared.
 */
public class FileRecord {
    private String path;
    private String name;
    private long size;
    private int type;
    private boolean selected;

    /**
     * type is the folder type of the list; the selected flag always starts false.
     */
    public FileRecord(String path, String name, long size, int type) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.type = type;
        selected = false;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
