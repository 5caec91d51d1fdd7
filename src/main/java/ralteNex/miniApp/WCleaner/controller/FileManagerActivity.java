/*
 * Lets the user browse external storage from its root and pick a destination directory, returning
 * it to the caller as an activity result. onCreate fixes the root, seeds the history with it and
 * reads an optional "filetomove" path. Every navigation then goes through loadDirectory, which
 * rebuilds the list adapter for currentDir. Tapping a directory row pushes it onto history and
 * back pops it. The menu's choose action opens a dialog that finishes with RESULT_OK and the
 * current directory, plus the source path and a new name when a file is being moved.
 */
package ralteNex.miniApp.WCleaner.controller;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ralteNex.miniApp.WCleaner.R;
import ralteNex.miniApp.WCleaner.file.FileEntry;
import ralteNex.miniApp.WCleaner.view.adapter.FileListAdapter;

public class FileManagerActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    private File currentDir;
    private File rootDir;
    /**
     * Directories in the order they were visited, root first; the last entry is always currentDir.
     */
    private List<File> history;
    /**
     * Replaced on every loadDirectory call; onItemClick reads rows from it by position.
     */
    private FileListAdapter adapter;
    private ListView listView;
    /**
     * Path from the "filetomove" extra, or null when none was given; it selects which mode
     * showMoveDialog uses.
     */
    private String moveSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filemanager);
        listView = (ListView) findViewById(R.id.activity_filemanager_list);
        listView.setOnItemClickListener(this);
        rootDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        history = new ArrayList<>();
        currentDir = rootDir;
        history.add(currentDir);
        moveSource = getIntent().getStringExtra("filetomove");
        loadDirectory(currentDir);
    }

    @Override
    public void onBackPressed() {
        // Back finishes whenever the shown directory is the root, even if history still holds
        // entries, because it compares paths rather than history length. Entries added through
        // ".." are popped too, so back retraces the visited path rather than walking up the tree.
        if (!currentDir.getAbsolutePath().equals(rootDir.getAbsolutePath())) {
            // The current directory is always the last entry of the history
            history.remove(history.size() - 1);
            currentDir = history.get(history.size() - 1);
            loadDirectory(currentDir);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.file_manager, menu);
        return true;
    }

    /**
     * Home closes without setting a result, the choose item opens the destination dialog, and any
     * other item goes to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_choose:
                showMoveDialog();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileEntry selectedItem = adapter.item(position);
        // Only rows with the directory icon or the ".." icon react; file rows are ignored.
        if (selectedItem.getIcon().equalsIgnoreCase("directory_icon")
                || selectedItem.getIcon().equalsIgnoreCase("directory_up")) {

            // A ".." tap while the root is shown cancels and closes the activity.
            if (selectedItem.getIcon().equalsIgnoreCase("directory_up")
                    && currentDir.getAbsolutePath().equals(rootDir.getAbsolutePath())) {
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            } else {
                // For ".." the path is the parent of the shown directory, so going up still
                // appends to history rather than removing from it.
                currentDir = new File(selectedItem.getPath());
                history.add(currentDir);
                loadDirectory(currentDir);
            }
        }
    }

    private void loadDirectory(File inputDir) {

        // listFiles returns null for a directory that cannot be listed. Iterating it then throws,
        // and the catch below leaves both lists empty, so only the parent row can appear.
        File[] dirs = inputDir.listFiles();
        String name = inputDir.getName();

        // The root is titled with the sd string; any other directory shows its own name.
        String title = inputDir.getAbsolutePath().equals(rootDir.getAbsolutePath()) ? getString(R.string.sd) : name;
        this.setTitle(title);
        List<FileEntry> dir = new ArrayList<>();
        List<FileEntry> fls = new ArrayList<>();
        try {
            for (File ff : dirs) {
                Date lastModDate = new Date(ff.lastModified());
                DateFormat formater = DateFormat.getDateTimeInstance();
                String date_modify = formater.format(lastModDate);
                if (ff.isDirectory()) {
                    // Child count of a subdirectory, or zero when it cannot be listed; a folder
                    // with 3 entries is labelled "3 items".
                    File[] fbuf = ff.listFiles();
                    int buf = fbuf != null ? fbuf.length : 0;
                    String num_item = String.valueOf(buf);
                    // Only one takes the singular, so one entry reads "1 item".
                    num_item = buf == 1 ? num_item + " item" : num_item + " items";
                    dir.add(new FileEntry(ff.getName(), num_item, date_modify,
                            ff.getAbsolutePath(), "directory_icon"));
                } else {
                    // Files show their raw length, so a 2048-byte file reads "2048 Byte".
                    fls.add(new FileEntry(ff.getName(), ff.length() + " Byte", date_modify,
                            ff.getAbsolutePath(), "file_icon"));
                }
            }
        } catch (Exception e) {

        }

        // Each group is sorted by name, ignoring case, through FileEntry.compareTo. The files are
        // then appended, so all directories come before all files.
        Collections.sort(dir);
        Collections.sort(fls);
        dir.addAll(fls);
        // The ".." row goes on top, except in a directory named "sdcard" in any case; its path is
        // the shown directory's parent.
        if (!inputDir.getName().equalsIgnoreCase("sdcard")) {
            dir.add(0, new FileEntry("..", "Parent Directory", "",
                    inputDir.getParent(), "directory_up"));
        }
        adapter = new FileListAdapter(this, R.layout.filemanager_item, dir);
        listView.setAdapter(adapter);
    }

    private void showMoveDialog() {
        final Dialog dialog = new Dialog(FileManagerActivity.this, R.style.cust_dialog);
        dialog.setContentView(R.layout.alert_edittext);
        dialog.setTitle(getString(R.string.alert_title4));
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        TextView title = (TextView) dialog.findViewById(R.id.alertedittext_tv);
        TextView nameTv = (TextView) dialog.findViewById(R.id.alertedittext_name);
        final EditText saveName = (EditText) dialog.findViewById(R.id.guardar_nombre);
        Button saveBack = (Button) dialog.findViewById(R.id.guardar_guardar);

        View.OnClickListener guardarListener;

        if (moveSource != null) {
            // Prefills the name with the source file's name up to its first dot, so
            // "photo.edit.jpg" gives "photo".
            saveName.setText(new File(moveSource).getName().split("\\.")[0]);
            guardarListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty name keeps the dialog open and only shows a toast.
                    if (saveName.getText().toString().isEmpty()) {
                        Toast.makeText(FileManagerActivity.this, getString(R.string.nombre_vacio),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // The caller receives the original path, the directory shown when the
                        // button is tapped, and whatever name the field holds.
                        Intent res = new Intent();
                        res.putExtra("filetomove", moveSource);
                        res.putExtra("destinationdirectory", currentDir.getAbsolutePath());
                        res.putExtra("newname", saveName.getText().toString());
                        setResult(RESULT_OK, res);
                        dialog.dismiss();
                        finish();
                    }
                }
            };
        } else {
            // Without a source file only a destination is chosen, so the name label and field are
            // hidden.
            title.setText(getString(R.string.moverseleccionado));
            nameTv.setVisibility(View.GONE);
            saveName.setVisibility(View.GONE);
            guardarListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent res = new Intent();
                    res.putExtra("destinationdirectory", currentDir.getAbsolutePath());
                    setResult(RESULT_OK, res);
                    dialog.dismiss();
                    finish();
                }
            };
        }

        saveBack.setOnClickListener(guardarListener);
        dialog.show();
    }
}
