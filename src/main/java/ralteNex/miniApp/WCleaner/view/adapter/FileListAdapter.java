/*
 * Fills ListView rows from a list of FileEntry objects, giving each row an icon chosen by the
 * entry's icon name and three text fields for name, size and label. Rows are reused through
 * convertView, and getItem and item both read straight from the list handed to the constructor.
 */
package ralteNex.miniApp.WCleaner.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ralteNex.miniApp.WCleaner.R;
import ralteNex.miniApp.WCleaner.file.FileEntry;

/**
 * The display list adapter class, shows FileEntry items from a collection as list rows
 * through the function getView
 */
@SuppressWarnings("rawtypes")
public class FileListAdapter extends ArrayAdapter {
    private Context context;
    private int layoutResId;
    /**
     * The same list object that is passed to the ArrayAdapter superclass, cast to FileEntry
     * elements without checking them; an element of another type fails with ClassCastException
     * only when it is read here.
     */
    private List<FileEntry> items;

    @Override
    public Object getItem(int position) {
        return item(position);
    }

    @SuppressWarnings("unchecked")
    public FileListAdapter(Context context, int layoutResourceId, List items) {
        super(context, layoutResourceId, items);
        this.context = context;
        this.layoutResId = layoutResourceId;
        this.items = (List<FileEntry>) items;
    }

    public FileEntry item(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a row built earlier, and it is refilled instead of inflating a
        // new one.
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so layout parameters on the row's root element are not
            // applied against the list.
            row = inflater.inflate(layoutResId, null);
        }
        FileEntry o = items.get(position);
        // A null entry leaves the row as it was, so a recycled row keeps its previous content.
        if (o != null) {
            TextView fileNameTextView = (TextView) row
                    .findViewById(R.id.filemanager_textview01);
            TextView fileDetailsTextView = (TextView) row
                    .findViewById(R.id.filemanager_textview02);
            TextView fileDateTextView = (TextView) row
                    .findViewById(R.id.filemanager_textview_date);
            ImageView imageView = (ImageView) row
                    .findViewById(R.id.filemanager_imageview);
            String aId = o.getIcon();
            // Matching ignores case, so "Directory_Up" picks the up arrow; any other name falls
            // back to the launcher icon.
            if (aId.equalsIgnoreCase("directory_icon"))
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.directory_icon));
            else if (aId.equalsIgnoreCase("directory_up"))
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.directory_up));
            else
                imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_launcher));

            // Each text view is null-checked, so a row layout missing one of these ids still shows
            // the others.
            if (fileNameTextView != null) {
                fileNameTextView.setText(o.getName());
            }
            if (fileDetailsTextView != null) {
                fileDetailsTextView.setText(o.getSize());
            }
            if (fileDateTextView != null) {
                fileDateTextView.setText(o.getLabel());
            }
        }
        return row;
    }
}
