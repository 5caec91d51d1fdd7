/*
 * Shows a list of FileRecord items in a RecyclerView with one ListHolder per row, and all holders
 * share one ImagePreviewLoader built on the application context. The adapter passes itself to each
 * holder as the PositionListener, so a row click comes back through onPositionClick and goes to
 * the ValueCallback as the clicked record. Selection state lives in the records themselves, and
 * the two selection queries just scan the list.
 */
package ralteNex.miniApp.WCleaner.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ralteNex.miniApp.WCleaner.file.FileRecord;
import ralteNex.miniApp.WCleaner.view.callback.PositionListener;
import ralteNex.miniApp.WCleaner.view.callback.ValueCallback;
import ralteNex.miniApp.WCleaner.view.holder.ListHolder;
import ralteNex.miniApp.WCleaner.view.image.ImagePreviewLoader;

/**
 * Implementation of adapter for the recycle_view
 */
public class FileAdapter
        extends RecyclerView.Adapter
        implements PositionListener {
    /**
     * Held by reference, not copied, so changes to the caller's list show up here once the adapter
     * is notified.
     */
    private List<FileRecord> items;
    private ValueCallback callback;
    private Context context;
    private ImagePreviewLoader imagePreviewLoader;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ListHolder instances.
        bindListHolder( (ListHolder) holder, position );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createListHolder(parent, viewType);
    }

    public FileAdapter(Context context, List<FileRecord> items, ValueCallback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
        this.imagePreviewLoader =
                new ImagePreviewLoader(context.getApplicationContext());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ListHolder createListHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false so the RecyclerView attaches the row itself; viewType does not
        // change the layout.
        View view = inflater.inflate(ListHolder.getLayoutId(), parent, false);

        return new ListHolder(view, this.imagePreviewLoader, this);
    }

    public void bindListHolder(ListHolder listHolder, int position) {
        listHolder.bind( position, items.get( position ));
    }

    @Override
    public void onPositionClick(int itemPosition) {
        // itemPosition must be a valid index into items, or get throws.
        callback.onValue( items.get( itemPosition ));
    }

    public int getSelectedCount() {
        // Counts records whose isSelected() is true; for example, 3 records with 2 selected gives
        // 2, and an empty list gives 0.
        int count = 0;
        for (FileRecord fileRecord : items) {
            count += fileRecord.isSelected() ? 1 : 0;
        }

        return count;
    }

    /**
     * Collects getPath() of the selected records in list order; gives an empty list when none are
     * selected.
     */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> selectedPaths = new ArrayList<>();

        for (FileRecord fileRecord : items) {
            if (fileRecord.isSelected()) {
                selectedPaths.add(fileRecord.getPath());
            }
        }

        return selectedPaths;
    }
}
