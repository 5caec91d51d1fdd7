/*
 * Shows a main screen with the total size of a root storage folder and a file count for each of
 * nine category subfolders, and lets the user open a list of any category or delete its files.
 * onResume resolves folders[0] under external storage, creates subfolders 1 to 9 beneath it and
 * sets storageReady, which gates every click in onClick. A click either starts ListActivity with a
 * folder index extra or goes through confirmDelete. A confirmed delete removes files, recreates
 * the folders, refreshes the memory text and counts, and reports totals through showDeleteResult.
 * Index 0 of the folders and counts arrays is the root and indices 1 to 9 are categories, while 0
 * passed to confirmDelete means every category.
 */
package ralteNex.miniApp.WCleaner.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.fabric.sdk.android.Fabric;

import java.io.File;

import ralteNex.miniApp.WCleaner.FileCleaner;
import ralteNex.miniApp.WCleaner.R;
import ralteNex.miniApp.WCleaner.file.FileStats;

public class MainActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * ButterKnife.bind in onCreate fills these TextViews. Each shows a category label with its
     * file count, written by updateFileCounts.
     */
    @Bind(R.id.main_perfilestext)
    TextView aPerfilesText;

    @Bind(R.id.main_animatedtext)
    TextView aAnimatedText;

    @Bind(R.id.main_bgtext)
    TextView aBgText;

    @Bind(R.id.main_imagentext)
    TextView aImagenesText;

    @Bind(R.id.main_audiotext)
    TextView aAudioText;

    @Bind(R.id.main_voicetext)
    TextView aVoiceText;

    @Bind(R.id.main_videotext)
    TextView aVideosText;

    @Bind(R.id.main_documenttext)
    TextView aDocumentsText;

    @Bind(R.id.main_copiastext)
    TextView aCopiasText;

    /**
     * Shows the total size of folders[0], written by updateMemoryText.
     */
    @Bind(R.id.main_tv1)
    TextView memoria;


    /**
     * Subfolder name resolved under category folders 2, 3, 5, 7 and 8, so that files in it are
     * deleted along with the category.
     */
    private final String sentFolder = "Sent/";
    /**
     * Slot 0 is the root folder and slots 1 to 9 are its category subfolders. All stay null until
     * onResume finds the root, so code that reads them must run only once storageReady is true.
     */
    private File[] folders = new File[10];
    /**
     * File count per folder index; slot 0 is never written or shown. A slot keeps its previous
     * value when its folder is missing at refresh time.
     */
    private int[] fileCounts = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Set true by onResume once the root exists and never set back to false, so clicks stay
     * enabled after one successful resume.
     */
    private boolean storageReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_main);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout; before that, the required lookups would fail.
        ButterKnife.bind(this);

        // The crash dialog appears only when the launching intent carries EXTRA_CRASHED_FLAG set
        // to true; a missing key or a false value shows nothing.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("EXTRA_CRASHED_FLAG"))
            if (extras.getBoolean("EXTRA_CRASHED_FLAG", false))
                showCrashDialog();

    }

    @Override
    public void onResume()
    {
        // Rebuilt on every resume, so a storage state that changed while the activity was paused
        // is picked up. FileCleaner.folders must hold at least ten entries, one for each slot, or
        // the loop below goes out of bounds.
        folders[0] = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + FileCleaner.folders[0]);
        if (folders[0].exists())
        {
            storageReady = true;
            // mkdirs creates each category folder along with any missing parents so later counts
            // and deletes find it; when the folder already exists it returns false without
            // throwing.
            for (int i = 1; i < folders.length; i++)
            {
                folders[i] = new File(folders[0], FileCleaner.folders[i]);
                folders[i].mkdirs();
            }
            // The refresh happens only on this branch. When the root is missing, the screen keeps
            // its old text and the dialog ends the activity.
            updateMemoryText();
            updateFileCounts();
        } else {
            showNoStorageDialog();
        }
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.main, menu);

        // setShowAsAction exists only from API 11 (Honeycomb), so older devices keep the default
        // menu placement.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            int size = menu.size();
            for (int i = 0; i < size; ++i)
            {
                MenuItem mi = menu.getItem(i);
                mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Unmatched items go straight to the superclass; handled items also return the superclass
        // result rather than true.
        switch (item.getItemId())
        {
            case R.id.menu_info:
                showAboutDialog();
                break;
            case R.id.menu_delete_all:
                deleteAll();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy()
    {
        // Runs on every destroy, which on Android also includes configuration changes such as
        // rotation.
        FileCleaner.clearWhatsAppCache();
        super.onDestroy();
    }

    @Override
    @OnClick({R.id.main_perfileslink, R.id.main_perfileseliminar, R.id.main_audiolink, R.id.main_audioeliminar,
            R.id.main_bglink, R.id.main_bgeliminar, R.id.main_imagenlink, R.id.main_imageneliminar, R.id.main_animatedlink,
            R.id.main_animatedeliminar, R.id.main_voicelink, R.id.main_voiceeliminar,R.id.main_videolink,
            R.id.main_videoeliminar,R.id.main_documentlink,R.id.main_documenteliminar,R.id.main_copiaslink,
            R.id.main_copiaseliminar})
    public void onClick(View v)
    {
        // The tracker is used only by the link cases below; delete buttons and ignored clicks
        // never touch it.
        Tracker tracker = ((WCleanerApplication) getApplication()).getTracker();

        // Without a ready root, folders[1..9] are null, so every click is ignored rather than
        // opening or deleting a folder that was never resolved.
        if (storageReady)
        {
            // The folder extra is the folders index (1 to 9) that ListActivity receives; the
            // matching delete button passes the same index to confirmDelete.
            Intent intent = new Intent(this, ListActivity.class);

            switch (v.getId())
            {
                // Each link case builds an event from three string resources (category, action,
                // label) and passes it to the tracker. It then sets the crash reporter's "ToList"
                // key to a category name, and opens the list for its folder index.
                case R.id.main_perfileslink:
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.event_profile_category))
                            .setAction(getString(R.string.event_profile_action))
                            .setLabel(getString(R.string.event_profile_label))
                            .build());
                    Crashlytics.setString("ToList", "Profiles");
                    intent.putExtra("folder", 1);
                    startActivity(intent);
                    break;
                // Delete buttons only ask for confirmation; nothing is removed until the user
                // accepts the dialog.
                case R.id.main_perfileseliminar:
                    confirmDelete(1);
                    break;
                case R.id.main_imagenlink:
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.event_images_category))
                            .setAction(getString(R.string.event_images_action))
                            .setLabel(getString(R.string.event_images_label))
                            .build());
                    Crashlytics.setString("ToList", "Images");
                    intent.putExtra("folder", 2);
                    startActivity(intent);
                    break;
                case R.id.main_imageneliminar:
                    confirmDelete(2);
                    break;
                case R.id.main_animatedlink:
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.event_animated_category))
                            .setAction(getString(R.string.event_animated_action))
                            .setLabel(getString(R.string.event_animated_label))
                            .build());
                    Crashlytics.setString("ToList", "Animated");
                    intent.putExtra("folder", 3);
                    startActivity(intent);
                    break;
                case R.id.main_animatedeliminar:
                    confirmDelete(3);
                    break;
                case R.id.main_bglink:
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.event_bgs_category))
                            .setAction(getString(R.string.event_bgs_action))
                            .setLabel(getString(R.string.event_bgs_label))
                            .build());
                    Crashlytics.setString("ToList", "Backgrounds");
                    intent.putExtra("folder", 4);
                    startActivity(intent);
                    break;
                case R.id.main_bgeliminar:
                    confirmDelete(4);
                    break;
                case R.id.main_audiolink:
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.event_audio_category))
                            .setAction(getString(R.string.event_audio_action))
                            .setLabel(getString(R.string.event_audio_label))
                            .build());
                    Crashlytics.setString("ToList", "Audios");
                    intent.putExtra("folder", 5);
                    startActivity(intent);
                    break;
                case R.id.main_audioeliminar:
                    confirmDelete(5);
                    break;
                case R.id.main_voicelink:
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.event_voice_category))
                            .setAction(getString(R.string.event_voice_action))
                            .setLabel(getString(R.string.event_voice_label))
                            .build());
                    Crashlytics.setString("ToList", "Voice");
                    intent.putExtra("folder", 6);
                    startActivity(intent);
                    break;
                case R.id.main_voiceeliminar:
                    confirmDelete(6);
                    break;
                case R.id.main_videolink:
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.event_video_category))
                            .setAction(getString(R.string.event_video_action))
                            .setLabel(getString(R.string.event_video_label))
                            .build());
                    Crashlytics.setString("ToList", "Video");
                    intent.putExtra("folder", 7);
                    startActivity(intent);
                    break;
                case R.id.main_videoeliminar:
                    confirmDelete(7);
                    break;
                case R.id.main_documentlink:
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.event_document_category))
                            .setAction(getString(R.string.event_document_action))
                            .setLabel(getString(R.string.event_document_label))
                            .build());
                    Crashlytics.setString("ToList", "Document");
                    intent.putExtra("folder", 8);
                    startActivity(intent);
                    break;
                case R.id.main_documenteliminar:
                    confirmDelete(8);
                    break;
                case R.id.main_copiaslink:
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.event_backup_category))
                            .setAction(getString(R.string.event_backup_action))
                            .setLabel(getString(R.string.event_backup_label))
                            .build());
                    Crashlytics.setString("ToList", "Backups");
                    intent.putExtra("folder", 9);
                    startActivity(intent);
                    break;
                case R.id.main_copiaseliminar:
                    confirmDelete(9);
                    break;
                // Bound IDs not listed above do nothing.
                default:
                    break;
            }
        }
    }

    /**
     * Cancelable, so the back key closes it as well as the button.
     */
    private void showCrashDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.crash_title));
        builder
                .setMessage(getString(R.string.crash_message))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                })
        ;

        builder.create().show();
    }

    /**
     * Not cancelable: the only way out is the button, which also finishes the activity, because
     * without the root folder no part of the screen can work.
     */
    private void showNoStorageDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.no_title));
        builder
                .setMessage(getString(R.string.no_mensaje))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                        MainActivity.this.finish();
                    }
                })
        ;

        builder.create().show();
    }

    /**
     * Recreates the category folders after a delete, since deleting may remove the directories
     * themselves. It depends on onResume having set folders[1..9].
     */
    private void createFolders()
    {
        for (int i = 1; i < folders.length; i++)
        {
            folders[i].mkdirs();
        }
    }

    /**
     * getDirectorySize covers the whole root folder, so the total includes every category plus
     * anything else stored under it.
     */
    private void updateMemoryText()
    {
        long size = FileCleaner.getDirectorySize(folders[0]);
        // A size of exactly 70 is shown as 0
        if (size == 70)
            size = 0;

        memoria.setText(getString(R.string.memoria) + " " + FileCleaner.formatSize(size));
    }

    /**
     * Only folders that exist as directories are recounted. For example, if folder 4 is missing at
     * refresh time, aBgText keeps its previous count.
     */
    private void updateFileCounts()
    {
        File file;
        for (int i = 1; i < fileCounts.length; i++)
        {
            file = folders[i];
            if (file != null && file.exists() && file.isDirectory())
            {
                fileCounts[i] = FileCleaner.countFiles(file, true);
            }
        }
        // Each label is the category name, a newline, then the count and the files word in
        // brackets. For example, 12 images reads "<imagenes>\n[12 <files>]". The video and
        // document lines add a space before the newline.
        aPerfilesText.setText(getString(R.string.perfiles) + "\n[" + fileCounts[1] + " " + getString(R.string.files) + "]");
        aImagenesText.setText(getString(R.string.imagenes) + "\n[" + fileCounts[2] + " " + getString(R.string.files) + "]");
        aAnimatedText.setText(getString(R.string.animated_gifs) + "\n[" + fileCounts[3] + " " + getString(R.string.files) + "]");
        aBgText.setText(getString(R.string.bgs) + "\n[" + fileCounts[4] + " " + getString(R.string.files) + "]");
        aAudioText.setText(getString(R.string.audio) + "\n[" + fileCounts[5] + " " + getString(R.string.files) + "]");
        aVoiceText.setText(getString(R.string.voices) + "\n[" + fileCounts[6] + " " + getString(R.string.files) + "]");
        aVideosText.setText(getString(R.string.videos) + " \n[" + fileCounts[7] + " " + getString(R.string.files) + "]");
        aDocumentsText.setText(getString(R.string.documents) + " \n[" + fileCounts[8] + " " + getString(R.string.files) + "]");
        aCopiasText.setText(getString(R.string.copias) + "\n[" + fileCounts[9] + " " + getString(R.string.files) + "]");
    }

    /**
     * folder is 0 for every category or 1 to 9 for one category. After a confirmed delete, both
     * branches recreate the folders and refresh the size and counts before the result dialog
     * shows, so the screen is current behind it.
     */
    private void confirmDelete(final int folder)
    {
        if (folder == 0)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.eliminar));
            builder
                    .setMessage(getString(R.string.eliminartodo2) + "?")
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.si), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // Totals add up across folders. For example, 10 files totalling 2 MB
                            // in images plus 3 files totalling 1 MB in its Sent subfolder give
                            // count 13 and size 3 MB.
                            FileStats result = new FileStats();
                            for (int i = 1; i < folders.length; i++)
                            {
                                // Folder 6 is handled by path instead of deleteFilesInDir. Its
                                // files are counted before deleteFilesInPath runs, since nothing
                                // would be left to count afterwards, and the size comes from
                                // deleteFilesInPath's return value.
                                if (i != 6)
                                {
                                    File dir = folders[i];
                                    // Category folders that do not exist are skipped.
                                    if (dir.exists())
                                    {
                                        FileStats stats = FileCleaner.deleteFilesInDir(MainActivity.this, dir);
                                        result.count += stats.count;
                                        result.size += stats.size;
                                    }

                                    // Only these five categories also have their Sent subfolder
                                    // emptied, and its totals go into the same result.
                                    if (i == 2 || i == 5 || i == 3 || i == 7 || i == 8)
                                    {
                                        File sentDir = new File(folders[i], sentFolder);
                                        if (sentDir.exists() && sentDir.isDirectory())
                                        {
                                            FileStats stats = FileCleaner.deleteFilesInDir(MainActivity.this, sentDir);
                                            result.count += stats.count;
                                            result.size += stats.size;
                                        }
                                    }
                                } else {
                                    result.count += FileCleaner.countFilesInPath(folders[i].getAbsolutePath());
                                    result.size += FileCleaner.deleteFilesInPath(folders[i].getAbsolutePath());
                                }
                            }

                            // Recreating before the refresh means updateFileCounts finds the
                            // directories again and writes fresh counts instead of keeping the old
                            // ones.
                            createFolders();
                            updateMemoryText();
                            updateFileCounts();
                            // Index 0 makes showDeleteResult use the all-categories string.
                            showDeleteResult(0, result.count, result.size);
                        }
                    })
                    .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.cancel();
                        }
                    })
            ;

            builder.create().show();
        } else {
            // This branch is not cancelable, so the user must choose yes or no.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.eliminar));
            // The question text takes the folder's display name from FileCleaner. The result
            // dialog uses its own string for each index instead.
            String folderName = FileCleaner.getFolderName(getApplicationContext(), folder);
            builder
                    .setMessage(getString(R.string.eliminartodo) + " " + folderName + "?")
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.si), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int id)
                        {
                            FileStats result = new FileStats();
                            // Same per-folder rule as the delete-all loop: folder 6 is counted,
                            // then deleted by path, and folders 2, 3, 5, 7 and 8 also lose their
                            // Sent subfolder contents.
                            if (folder != 6)
                            {
                                FileStats stats = FileCleaner.deleteFilesInDir(MainActivity.this, folders[folder]);
                                result.count += stats.count;
                                result.size += stats.size;
                                if (folder == 2 || folder == 5 || folder == 3 || folder == 7 || folder == 8)
                                {
                                    stats = FileCleaner.deleteFilesInDir(MainActivity.this, new File(folders[folder], sentFolder));
                                    result.count += stats.count;
                                    result.size += stats.size;
                                }
                            } else {
                                result.count += FileCleaner.countFilesInPath(folders[folder].getAbsolutePath());
                                result.size += FileCleaner.deleteFilesInPath(folders[folder].getAbsolutePath());
                            }

                            createFolders();
                            updateMemoryText();
                            updateFileCounts();
                            showDeleteResult(folder, result.count, result.size);
                        }
                    })
                    .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.cancel();
                        }
                    })
            ;

            builder.create().show();
        }
        FileCleaner.scanWhatsAppFolder(this);
    }

    /**
     * Builds the message as est4, the count, the category string, a period and a newline, then the
     * formatted size and est5. For example, folder 2 with count 5 gives "<est4> 5 <est2>. \n<size>
     * <est5>".
     */
    private void showDeleteResult(int folder, int count, long size)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.eliminar));
        String strfolder;

        // Any index outside 0 to 9 falls back to the same string as 0.
        switch (folder)
        {
            case 1:
                strfolder = getString(R.string.est35);
                break;
            case 2:
                strfolder = getString(R.string.est2);
                break;
            case 3:
                strfolder = getString(R.string.animated_gifs);
                break;
            case 4:
                strfolder = getString(R.string.est36);
                break;
            case 5:
                strfolder = getString(R.string.est1);
                break;
            case 6:
                strfolder = getString(R.string.est37);
                break;
            case 7:
                strfolder = getString(R.string.est3);
                break;
            case 8:
                strfolder = getString(R.string.est33);
                break;
            case 9:
                strfolder = getString(R.string.est34);
                break;
            case 0:
                strfolder = getString(R.string.est0);
                break;
            default:
                strfolder = getString(R.string.est0);
                break;
        }

        String message = getString(R.string.est4) + " " + count + " " + strfolder + ". " + '\n' +
                FileCleaner.formatSize(size) + " " + getString(R.string.est5);

        builder
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                })
        ;

        builder.create().show();
    }

    /**
     * Sends an info event to the tracker, then shows a custom about view. The dialog is created
     * before its view is set, so the close button can capture that same final instance and dismiss
     * it.
     */
    private void showAboutDialog()
    {
        Tracker tracker = ((WCleanerApplication) getApplication()).getTracker();
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(getString(R.string.event_info_category))
                .setAction(getString(R.string.event_info_action))
                .setLabel(getString(R.string.event_info_label))
                .build());

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(R.string.app_name);

        final AlertDialog dialog = builder.create();
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent, because the dialog, not a view group, will host it.
        View view = inflater.inflate(R.layout.alert_about, null, false);

        TextView credits = (TextView) view.findViewById(R.id.about_credits);
        credits.setTextColor(credits.getTextColors().getDefaultColor());

        Button button = (Button) view.findViewById(R.id.about_close);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        dialog.setView(view);
        dialog.show();
    }

    /**
     * Sends its own event, then reuses the normal confirmation flow with index 0, which stands for
     * every category.
     */
    private void deleteAll()
    {
        Tracker tracker = ((WCleanerApplication) getApplication()).getTracker();
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(getString(R.string.event_delete_all_category))
                .setAction(getString(R.string.event_delete_all_action))
                .setLabel(getString(R.string.event_delete_all_label))
                .build());

        confirmDelete(0);
    }
}
