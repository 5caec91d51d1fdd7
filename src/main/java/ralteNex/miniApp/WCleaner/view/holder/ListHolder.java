/*
 * Shows one FileRecord in a reusable list row and keeps the row's checkbox in step with the
 * record's selected flag. The constructor keeps the shared preview loader and click listener and
 * binds the views. bind runs for every record the row displays: it picks the image from the record
 * type, reports clicks by the stored position and syncs the checkbox.
 */
package ralteNex.miniApp.WCleaner.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ralteNex.miniApp.WCleaner.R;
import ralteNex.miniApp.WCleaner.file.FileRecord;
import ralteNex.miniApp.WCleaner.view.image.ImagePreviewLoader;
import ralteNex.miniApp.WCleaner.view.callback.PositionListener;

/**
 * One row of the file list: preview or icon, file name and a selection checkbox.
 */
public class ListHolder extends RecyclerView.ViewHolder {

    public static int getLayoutId() {
        return R.layout.item_list;
    }

    @Bind(R.id.item_list_container)
    View container;
    @Bind(R.id.item_list_iv)
    ImageView image;
    @Bind(R.id.item_list_tv)
    TextView text;
    @Bind(R.id.item_list_cb)
    CheckBox checkbox;

    /**
     * Set by every bind; the click handler reads this field at click time, so a reused row reports
     * its latest position.
     */
    private int position;
    private ImagePreviewLoader thumbnailLoader;
    private PositionListener positionListener;


    public ListHolder(View view,
                      ImagePreviewLoader thumbnailLoader,
                      PositionListener positionListener
    ) {
        super(view);
        this.thumbnailLoader = thumbnailLoader;
        this.positionListener = positionListener;
        ButterKnife.bind(this, view);
    }

    /**
     * Expects a non-null record, since it is dereferenced at once.
     */
    public void bind(int position, final FileRecord record) {
        this.position = position;

        // Image-like types get a preview, the others a fixed icon
        switch (record.getType()) {
            case 1:
            case 2:
            case 4:
                thumbnailLoader.displayImage(record.getPath(), image);
                break;
            case 3:
            case 7:
                image.setImageResource(R.drawable.video);
                break;
            case 5:
            case 6:
                image.setImageResource(R.drawable.audio);
                break;
            case 8:
                image.setImageResource(R.drawable.document);
                break;
            case 9:
                image.setImageResource(R.drawable.copias);
                break;
            // Other types clear the image so a reused row does not keep the previous record's
            // picture.
            default:
                image.setImageDrawable(null);
                break;
        }

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positionListener.onPositionClick(ListHolder.this.position);
            }
        });

        // The tag lets the preview loader match a finished load to the row still showing that
        // path.
        image.setTag(record.getPath());
        text.setText( record.getName());
        // The listener is replaced before setChecked, so the change event that setChecked fires
        // writes to this record, with the value it already holds, and not to the record this row
        // showed before.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               record.setSelected( buttonView.isChecked() );
           }
        });
        checkbox.setChecked( record.isSelected() );


    }
}
