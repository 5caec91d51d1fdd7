/*
 * Lists the files of one folder on external storage in a RecyclerView and lets the user preview,
 * open, move or delete them; the folder comes from the folder type and sent flag given to
 * newInstance. reloadFiles is the hub: every delete and move path ends in it. It rebuilds the
 * shared files list, the FileAdapter, totalBytes and fileCount, then reports them to the host
 * activity. Moves go through FileManagerActivity and return in onActivityResult, with request code
 * 1 for one file and 2 for the adapter's selection. folder is set in onCreateView, so the menu
 * actions rely on the view having been created.
 */
package ralteNex.miniApp.WCleaner.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import ralteNex.miniApp.WCleaner.FileCleaner;
import ralteNex.miniApp.WCleaner.R;
import ralteNex.miniApp.WCleaner.file.FileRecord;
import ralteNex.miniApp.WCleaner.view.adapter.FileAdapter;
import ralteNex.miniApp.WCleaner.view.callback.ValueCallback;
import ralteNex.miniApp.WCleaner.view.image.ImagePreviewLoader;

/**
 * The lint check is suppressed because showFileDialog builds its SimpleDateFormat without a
 * Locale, so the device default locale is used.
 */
@SuppressLint("SimpleDateFormat")
public class ListFragment extends Fragment implements View.OnClickListener,
		ValueCallback {

	/**
	 * The host activity must implement this, because onAttach casts to it. It receives the file
	 * count and byte total after each reload of the main folder, never of the Sent subfolder.
	 */
	public interface FolderChangeListener {
		public void onFilesChanged(int fileCount, long totalBytes);
	}

	@Bind(R.id.frg_list_rv)
	RecyclerView recyclerView;
	/**
	 * A fresh FileAdapter replaces this on every reload, so any selection is dropped after each
	 * refresh. It stays null until a reload finds the folder.
	 */
	FileAdapter adapter;

	private File folder;
	/**
	 * Both are read from the arguments in onCreate. folderType picks the path segment, the dialog
	 * layout, the MIME type for opening and the scan mode. sentMode 1 appends the Sent/ subfolder.
	 */
	private int folderType, sentMode;

	private FolderChangeListener listener;
	/**
	 * Holds the MediaPlayer of the most recent audio dialog; it is released when the next audio
	 * dialog opens, or in onDetach.
	 */
	private MediaPlayer player;

	/**
	 * Recomputed by reloadFiles; totalBytes is a long sum of file lengths.
	 */
	public long totalBytes;
	public int fileCount;

	/**
	 * Reused across reloads (cleared, not replaced) and handed to the adapter. scanFolderSize
	 * appends to it directly.
	 */
	private ArrayList<FileRecord> files;

	/**
	 * The folder type and the sent flag are stored as arguments; onCreate reads them back under
	 * the same keys.
	 */
	public static ListFragment newInstance(int folderType, int sentMode) {
		ListFragment fragment = new ListFragment();
		Bundle args = new Bundle();
		args.putInt("folder", folderType);
		args.putInt("sentFolder", sentMode);
		fragment.setArguments(args);
		return fragment;
	}

	public ListFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments both fields keep their default value of 0.
		if (getArguments() != null) {
			folderType = getArguments().getInt("folder");
			sentMode = getArguments().getInt("sentFolder");
		}
	}

	/*
	 * Inflates the view and loads the files of the folder.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_list, container, false);

		ButterKnife.bind(this, v);
		this.setHasOptionsMenu(true);

		getActivity().setTitle(
				FileCleaner.getFolderName(getActivity().getApplicationContext(), folderType));

		this.recyclerView.setHasFixedSize(true);
		this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()
				.getApplicationContext()));

		String sentPath = "";

		// Only sentMode 1 adds the subfolder; any other value lists the main folder.
		if (sentMode == 1)
			sentPath = "Sent/";

		// No separator is inserted between the parts, so the entries of FileCleaner.folders must
		// supply their own slashes. For type 3 with sentMode 1 the path is the storage root, then
		// folders[0], then folders[3], then Sent/.
		folder = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + FileCleaner.folders[0] + FileCleaner.folders[folderType] + sentPath);
		// The first load must come after ButterKnife.bind, because reloadFiles sets the adapter on
		// recyclerView.
		reloadFiles();

		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement FolderChangeListener fails here, at attach time,
			// instead of later at the first reload.
			listener = (FolderChangeListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement FolderChangeListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
		// Releases the last audio player so it does not outlive the fragment.
		if (player != null)
			player.release();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.list, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Both menu actions return true here; unknown items fall through to the superclass.
		case R.id.menu_delete:
			showDeleteMenu();
			break;

		case R.id.menu_move:
			pickDestination();
			break;

		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so a cancelled picker leaves every file untouched.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Single-file move started by requestMove. The file is copied under the returned new
			// name, and the source is deleted only if the copy succeeded.
			case 1:
				String filetomove = data.getStringExtra("filetomove");
				String newName = data.getStringExtra("newname");
				if (FileCleaner.copyFile(filetomove,
						data.getStringExtra("destinationdirectory"), newName)) {
					Toast.makeText(getActivity(), getString(R.string.move),
							Toast.LENGTH_SHORT).show();
					new File(filetomove).delete();
					reloadFiles();
				} else
					Toast.makeText(getActivity(),
							getString(R.string.move_error), Toast.LENGTH_SHORT)
							.show();
				break;

			// Bulk move started by pickDestination. Each selected path is copied without renaming,
			// and only the paths that copied successfully are deleted and removed from the media
			// store. The success toast is shown either way.
			case 2:
				String toSave = data.getStringExtra("destinationdirectory");
				for (String s : adapter.getSelectedPaths()) {
					if (FileCleaner.copyFile(s, toSave, null)) {
						new File(s).delete();
						FileCleaner.removeFromMediaStore(getActivity(), s, true);
					}
				}

				FileCleaner.scanWhatsAppFolder(getActivity());
				reloadFiles();
				Toast.makeText(getActivity(), getString(R.string.move),
						Toast.LENGTH_SHORT).show();

				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag carries the file path.
		String path = v.getTag().toString();
		showFileDialog(path);
	}

	@Override
	public void onValue(Object value) {
		// Values that are not a FileRecord are ignored.
		if (value instanceof FileRecord)
			showFileDialog(((FileRecord) value).getPath());
	}

	private void reloadFiles() {

		// If the folder is missing or cannot be listed (list is null), files and the counters keep
		// their previous values and only an error toast appears.
		File[] list = folder != null ? folder.listFiles() : null;
		if (list != null) {
			if (files == null)
				files = new ArrayList<FileRecord>();
			else
				files.clear();

			totalBytes = 0;

			// Type 6 is scanned recursively through scanFolderSize, which also collects files from
			// subdirectories. Every other type takes only the direct regular files and skips
			// .nomedia.
			if (folderType != 6) {
				for (File f : list) {
					if (!f.getName().equals(".nomedia") && !f.isDirectory()) {
						FileRecord rf = new FileRecord(f.getAbsolutePath(),
								f.getName(), f.length(), folderType);
						totalBytes += f.length();
						files.add(rf);
					}
				}
			} else {
				totalBytes = scanFolderSize(folder.getAbsolutePath());
			}

			// The adapter is rebuilt over the same files list on every reload.
			adapter = new FileAdapter(getActivity().getApplicationContext(),
					files, this);
			this.recyclerView.setAdapter(adapter);
			fileCount = files.size();

			// Only the main folder reports to the listener, so the host's counts never include the
			// Sent subfolder.
			if (sentMode == 0)
				listener.onFilesChanged(fileCount, totalBytes);
		} else {
			Toast.makeText(getActivity(), getString(R.string.senterror),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Recursively sums regular file sizes and appends a FileRecord for each file as a side effect.
	 * A directory whose listFiles returns null counts as 0. Example: a 100-byte file plus a
	 * subfolder holding a 50-byte file returns 150 and adds two records.
	 */
	private long scanFolderSize(String path) {
		long bytes = 0;
		File[] list = new File(path).listFiles();
		if (list != null) {
			for (File f : list) {
				if (f.isDirectory()) {
					bytes += scanFolderSize(f.getAbsolutePath());
				} else if (!f.getName().equals(".nomedia")) {
					files.add(new FileRecord(f.getAbsolutePath(), f.getName(), f
							.length(), folderType));
					bytes += f.length();
				}
			}
		}

		return bytes;
	}

	/**
	 * Builds a full-width dialog whose layout and preview depend on folderType, then fills in the
	 * name, date and size and wires the open, move and delete actions. Layouts are chosen only for
	 * types 1 to 9.
	 */
	private void showFileDialog(String file) {

		final File selectedFile = new File(file);

		final Dialog dialog = new Dialog(getActivity(), R.style.cust_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		switch (folderType) {
		case 1:
		case 2:
		case 4:
			dialog.setContentView(R.layout.alert_image);
			break;

		case 3:
		case 7:
			dialog.setContentView(R.layout.alert_video);
			break;

		case 5:
		case 6:
			dialog.setContentView(R.layout.alert_audio);
			break;

		case 8:
		case 9:
			dialog.setContentView(R.layout.alert_backups);
			break;
		}

		// Set width and height
		LayoutParams params = new LayoutParams();
		// The current window attributes are copied first, so only width and height change.
		params.copyFrom(dialog.getWindow().getAttributes());
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(params);

		switch (folderType) {
		case 1:
		case 2:
		case 4:
			if (!selectedFile.getName().equals(".nomedia")) {
				ImageView thumb = (ImageView) dialog
						.findViewById(R.id.alert_imagen);
				new ImagePreviewLoader(getActivity().getApplicationContext())
						.displayImage(selectedFile.getAbsolutePath(), thumb);
			}
			break;

		case 3:
		case 7:
			ImageView thumb = (ImageView) dialog.findViewById(R.id.alert_imagen);
			// The frame is extracted synchronously. A null result leaves the image view with its
			// layout default.
			Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(
					selectedFile.getAbsolutePath(),
					MediaStore.Video.Thumbnails.MINI_KIND);
			if (thumbnail != null)
				thumb.setImageBitmap(thumbnail);
			break;

		case 5:
		case 6:
			// A new player is created and prepared synchronously each time an audio dialog opens,
			// after the one before it is released. Failures are logged, and the dialog still opens.
			if (player != null)
				player.release();
			player = new MediaPlayer();
			try {
				player.setDataSource(selectedFile.getAbsolutePath());
				player.prepare();
			} catch (SecurityException | IllegalStateException | IOException e) {
				Log.e("ListFragment", Log.getStackTraceString(e));
				// A player that could not be prepared is dropped, so play and stop leave it alone.
				player.release();
				player = null;
			}

			final Button playButton = (Button) dialog
					.findViewById(R.id.alert_audioplay);
			final Button stopButton = (Button) dialog
					.findViewById(R.id.alert_audiostop);

			playButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The button toggles: while the player is playing it pauses and shows the play
					// label, otherwise it starts playback and shows the pause label.
					if (player != null && player.isPlaying()) {
						try {
							playButton.setText(getString(R.string.play));
							if (player.isPlaying())
								player.pause();
						} catch (Exception e) {
						}
						;
					} else {
						playButton.setText(getString(R.string.pause));
						if (player != null)
							player.start();
					}

				}
			});

			stopButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Stop is a pause plus a rewind to 0, so the next play starts from the
					// beginning.
					playButton.setText(getString(R.string.play));
					if (player == null)
						return;
					player.pause();
					player.seekTo(0);
				}
			});

			break;
		}

		// File name
		TextView name = (TextView) dialog.findViewById(R.id.alert_nombre);
		name.setText(getString(R.string.file_nombre) + " "
				+ selectedFile.getName());

		// Last modified date
		TextView date = (TextView) dialog.findViewById(R.id.alert_fecha);
		// Day/month/year with 24-hour time, taken from the file's lastModified.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		date.setText(getString(R.string.file_fecha) + " "
				+ sdf.format(selectedFile.lastModified()));

		// Size
		TextView size = (TextView) dialog.findViewById(R.id.alert_tamano);
		size.setText(getString(R.string.file_tamano) + " "
				+ FileCleaner.formatSize(selectedFile.length()));

		// Open
		LinearLayout openButton = (LinearLayout) dialog
				.findViewById(R.id.alert_abrir);

		// Type 9 hides the open action. Every other type opens the file through openFile and
		// closes the dialog.
		if (folderType != 9) {
			openButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openFile(selectedFile.getAbsolutePath());
					dialog.dismiss();
				}
			});

			// Long presses only show a toast naming the action and return true, so no click
			// follows.
			openButton.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					Toast.makeText(getActivity().getApplicationContext(),
							getString(R.string.abrir), Toast.LENGTH_SHORT)
							.show();
					return true;
				}
			});
		} else {
			openButton.setVisibility(View.GONE);
		}

		// Move
		LinearLayout moveButton = (LinearLayout) dialog
				.findViewById(R.id.alert_guardar);

		// Delete
		LinearLayout deleteButton = (LinearLayout) dialog
				.findViewById(R.id.alert_eliminar);

		moveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the picker starts; the move completes in
				// onActivityResult with code 1.
				dialog.dismiss();
				requestMove(selectedFile);
			}
		});
		moveButton.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				Toast.makeText(getActivity().getApplicationContext(),
						getString(R.string.guardar), Toast.LENGTH_SHORT).show();
				return true;
			}
		});

		deleteButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// deleteFile asks for its own confirmation before removing anything.
				deleteFile(selectedFile.getAbsolutePath());
				dialog.dismiss();
			}
		});
		deleteButton.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				Toast.makeText(getActivity().getApplicationContext(),
						getString(R.string.eliminar), Toast.LENGTH_SHORT)
						.show();
				return true;
			}
		});

		dialog.show();
	}

	/**
	 * Offers three delete modes. Each one checks for something to act on before it continues and
	 * otherwise shows a toast.
	 */
	private void showDeleteMenu() {
		final AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.create();
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View alert = inflater.inflate(R.layout.alert_options, null, false);

		Button deleteSelected = (Button) alert
				.findViewById(R.id.alertoptions_delete_selected);
		Button deleteByDate = (Button) alert
				.findViewById(R.id.alertoptions_deletebydate);
		Button deleteAll = (Button) alert.findViewById(R.id.alertoptions_deleteall);

		deleteSelected.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Needs a non-empty adapter selection; the files list alone is not enough.
				if (adapter != null && adapter.getSelectedCount() > 0) {
					deleteSelected();
				} else {
					Toast.makeText(getActivity(),
							getString(R.string.files_not_selected),
							Toast.LENGTH_LONG).show();
				}
			}
		});

		deleteByDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (files != null && !files.isEmpty())
					showDateDeleteDialog();
				else {
					Toast.makeText(getActivity(),
							getString(R.string.files_not_selected),
							Toast.LENGTH_LONG).show();
				}
			}
		});

		deleteAll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (files != null && !files.isEmpty()) {
					AlertDialog.Builder alert = new AlertDialog.Builder(
							getActivity());

					alert.setTitle(getString(R.string.eliminar));
					alert.setMessage(getString(R.string.eliminartodo2) + "?")
							.setCancelable(false)
							.setPositiveButton(getString(R.string.si),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int id) {
											// A null date means every file is deleted. Afterwards
											// the folder is rescanned and reloaded once more,
											// after the reload deleteFiles already performs.
											deleteFiles(null);
											FileCleaner.scanWhatsAppFolder(getActivity());
											reloadFiles();
											Toast.makeText(
													getActivity(),
													getString(R.string.eliminados),
													Toast.LENGTH_SHORT).show();
										}
									})
							.setNegativeButton(getString(R.string.no),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});

					AlertDialog alert2 = alert.create();
					alert2.show();
				} else {
					Toast.makeText(getActivity(),
							getString(R.string.no_files), Toast.LENGTH_LONG)
							.show();
				}

			}
		});

		dialog.setView(alert);
		dialog.show();
	}

	private void pickDestination() {
		// The destination picker opens only when something is selected; its result arrives under
		// request code 2.
		if (adapter != null && adapter.getSelectedCount() > 0) {

			Intent intent = new Intent(getActivity(), FileManagerActivity.class);
			startActivityForResult(intent, 2);

		} else {
			Toast.makeText(getActivity(),
					getString(R.string.files_not_selected), Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Builds an ACTION_VIEW intent with a MIME type chosen by folderType. Type 8 takes it from the
	 * file extension through MimeTypeMap. Types that are not listed leave the intent without data.
	 */
	private void openFile(String path) {
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		File file = new File(path);
		switch (folderType) {
		case 1:
		case 2:
		case 4:
			intent.setDataAndType(Uri.fromFile(file), "image/*");
			break;

		case 3:
		case 7:
			intent.setDataAndType(Uri.fromFile(file), "video/*");
			break;

		case 5:
		case 6:
			intent.setDataAndType(Uri.fromFile(file), "audio/*");
			break;

		case 8:
			String extension = MimeTypeMap.getFileExtensionFromUrl(file
					.getAbsolutePath());
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			String type = mime.getMimeTypeFromExtension(extension);
			intent.setDataAndType(Uri.fromFile(file), type);
			break;
		}

		try {
			startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			Toast.makeText(getActivity(), R.string.error_noactivity_sound,
					Toast.LENGTH_LONG).show();
		}
	}

	private void requestMove(File f) {
		Intent intent = new Intent(getActivity(), FileManagerActivity.class);
		intent.putExtra("filetomove", f.getAbsolutePath());
		// Request code 1 pairs with the single-file branch of onActivityResult, which reads back
		// filetomove.
		startActivityForResult(intent, 1);
	}

	private void deleteSelected() {
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

		alert.setTitle(getString(R.string.eliminar));
		alert.setMessage(getString(R.string.eliminarseleccionado))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.si),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// Each selected path is deleted and then removed from the media
								// store, whatever the result of delete.
								ArrayList<String> selected = adapter
										.getSelectedPaths();
								for (String path : selected) {
									File f = new File(path);
									String p = f.getAbsolutePath();
									f.delete();
									FileCleaner.removeFromMediaStore(getActivity(), p,
											true);
								}
								FileCleaner.scanWhatsAppFolder(getActivity());
								reloadFiles();
								Toast.makeText(getActivity(),
										getString(R.string.eliminados),
										Toast.LENGTH_SHORT).show();
							}
						})
				.setNegativeButton(getString(R.string.no),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		AlertDialog alert2 = alert.create();
		alert2.show();
	}

	private void showDateDeleteDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.create();

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View alert = inflater.inflate(R.layout.alert_deletebydate, null, false);

		final DatePicker datePicker = (DatePicker) alert
				.findViewById(R.id.alert_deletebydate_datepicker);
		Button deleteByDate = (Button) alert
				.findViewById(R.id.alert_deletebydate_bt);

		deleteByDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Calendar date = Calendar.getInstance();
				// Only year, month and day are replaced, so the cutoff keeps the current time of
				// day. Picking a day at 15:30 now deletes files modified before that day's 15:30.
				date.set(datePicker.getYear(), datePicker.getMonth(),
						datePicker.getDayOfMonth());

				dialog.dismiss();
				deleteBefore(date);
			}
		});

		dialog.setView(alert);
		dialog.show();
	}

	/**
	 * Deletes by date, then rescans and reloads.
	 */
	private void deleteBefore(Calendar date) {
		deleteFiles(date);
		FileCleaner.scanWhatsAppFolder(getActivity());
		reloadFiles();
	}

	private void deleteFile(final String path) {
		final File f = new File(path);

		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

		alert.setTitle(getString(R.string.eliminar));
		alert.setMessage(getString(R.string.eliminarconfirmacion))
				.setCancelable(true)
				.setPositiveButton(getString(R.string.si),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								String p = f.getAbsolutePath();
								// The media store entry is removed and the list reloaded only when
								// the delete succeeded.
								if (f.delete()) {
									FileCleaner.removeFromMediaStore(getActivity(), p,
											true);
									reloadFiles();
									Toast.makeText(getActivity(),
											getString(R.string.eliminado),
											Toast.LENGTH_SHORT).show();
									FileCleaner.scanWhatsAppFolder(getActivity());
								} else {
									Toast.makeText(getActivity(),
											getString(R.string.erroreliminado),
											Toast.LENGTH_SHORT).show();
								}
							}
						})
				.setNegativeButton(getString(R.string.no),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		AlertDialog alert2 = alert.create();
		alert2.show();
	}

	/**
	 * A null date deletes every regular file except .nomedia. Otherwise only files whose
	 * lastModified is strictly before the cutoff are deleted. Type 6 without a date passes the
	 * whole tree to FileCleaner.deleteFilesInPath; with one, it checks the listed files of every
	 * subfolder. The method reloads, toasts and rescans on
	 * its own, so callers that do the same repeat those steps.
	 */
	private void deleteFiles(Calendar date) {

		if (folderType != 6) {
			for (File f : folder.listFiles()) {
				if (f.isFile() && !f.getName().equals(".nomedia")) {
					// Example: with a cutoff at day 10 noon, a file modified at day 10 11:00 is
					// deleted and one modified at day 10 13:00 is kept.
					if ((date != null && f.lastModified() < date
							.getTimeInMillis()) || date == null) {
						String p = f.getAbsolutePath();
						f.delete();
						FileCleaner.removeFromMediaStore(getActivity(), p, true);
					}
				}
			}
		} else if (date == null) {
			FileCleaner.deleteFilesInPath(folder.getAbsolutePath());
		} else {
			for (FileRecord record : files) {
				File f = new File(record.getPath());
				if (f.lastModified() < date.getTimeInMillis()) {
					f.delete();
					FileCleaner.removeFromMediaStore(getActivity(), record.getPath(), true);
				}
			}
		}

		reloadFiles();
		Toast.makeText(getActivity(), getString(R.string.eliminados),
				Toast.LENGTH_SHORT).show();
		FileCleaner.scanWhatsAppFolder(getActivity());
	}
}
