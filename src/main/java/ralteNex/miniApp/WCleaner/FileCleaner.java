/*
 * Static helpers that count, measure, copy and delete files under external storage and keep the
 * Android media store in step. The recursive walks treat a null listFiles result as empty, and the
 * counting and deleting routines skip files named .nomedia. deleteFilesInDir removes a directory's
 * top-level files and passes each removed path to removeFromMediaStore, which drops its media
 * store entry once an asynchronous scan reports a URI. formatSize turns byte totals into display
 * text, and getFolderName maps category numbers 1 to 9 to string resources.
 */
package ralteNex.miniApp.WCleaner;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

import ralteNex.miniApp.WCleaner.file.FileStats;

public class FileCleaner {
  /**
   * scanWhatsAppFolder appends element 0 directly to the external storage path. The later entries
   * start with a slash, so they can be appended after it.
   */
  public static final String[] folders = new String[] {
      "/WhatsApp", "/Profile Pictures/", "/Media/WhatsApp Images/", "/Media/WhatsApp Animated Gifs/", "/Media/WallPaper/", "/Media/WhatsApp Audio/", "/Media/WhatsApp Voice Notes/", "/Media/WhatsApp Video/", "/Media/WhatsApp Documents/", "/Databases/" };
  
  public static boolean isMediaCategory(int category) {
    // True only for categories 2, 3, 5, 7 and 8. For example, 6 or 9 gives false.
    return (category == 2 || category == 3 || category == 5 || category == 7 || category == 8);
  }
  
  /**
   * Counts regular files at any depth, and directories themselves add nothing. The .nomedia match
   * is case-sensitive, and a missing or unreadable path counts 0.
   */
  public static int countFilesInPath(String path) {
    int i = 0;
    File[] files = new File(path).listFiles();
    if (files != null) {
      for (int index = 0; index < files.length; index++) {
        File file = files[index];
        if (file.isDirectory()) {
          i += countFilesInPath(file.getAbsolutePath());
        } else if (!file.getName().equals(".nomedia")) {
          i++;
        } 
      } 
    } 
    return i;
  }
  
  /**
   * Deletes all files below the path (keeping ".nomedia") and returns the number of bytes removed.
   */
  public static long deleteFilesInPath(String path) {
    long i = 0;
    File[] files = (new File(path)).listFiles();
    if (files != null && files.length > 0) {
      for (int index = 0; index < files.length; index++) {
        File file = files[index];
        if (file.isDirectory()) {
          // Directories are recursed into but never removed, so the folder tree stays in place.
          i += deleteFilesInPath(file.getAbsolutePath());
        } else if (!file.getName().equals(".nomedia")) {
          // The size is read before deletion and counted only if the delete succeeds.
          long length = file.length();
          if (file.delete())
            i += length;
        } 
      } 
    } 
    return i;
  }
  
  /**
   * A non-directory argument gives 0. With recursive false, each subdirectory counts as one entry:
   * a folder with two files and one subfolder gives 3. The .nomedia match here ignores case.
   */
  public static int countFiles(File file, boolean recursive) {
    int i = 0;
    if (file.isDirectory()) {
      File[] files = file.listFiles();
      if (files != null && files.length > 0) {
        for (int index = 0; index < files.length; index++) {
          // Reuses the parameter variable as the loop's current entry.
          file = files[index];
          if (file.isDirectory() && recursive) {
            i += countFiles(file, recursive);
          } else if (!file.getName().equalsIgnoreCase(".nomedia")) {
            i++;
          } 
        } 
      } 
    } 
    return i;
  }
  
  public static boolean copyFile(String sourcePath, String destDir, String newName) {
    // The result is false only when an exception is thrown. If storage is not writable or the
    // source does not exist, nothing is copied and true is still returned.
    boolean copied = true;
    try {
      if (Environment.getExternalStorageDirectory().canWrite()) {
        File file;
        // A path with no slash gives -1 here, and substring(0, -1) then throws, so the method
        // returns false.
        int i = sourcePath.lastIndexOf("/");
        String parentPath = sourcePath.substring(0, i);
        String fileName = sourcePath.substring(i + 1, sourcePath.length());
        File sourceFile = new File(parentPath, fileName);
        if (TextUtils.isEmpty(newName)) {
          // Without a new name the whole name is kept, so "a.b.c" stays "a.b.c".
          file = new File(destDir, fileName);
        } else {
          // A new name keeps the part from the last dot, so "a.b.c" renamed "d" becomes "d.c"; a
          // name with no dot throws and returns false.
          file = new File(destDir, newName + fileName.substring(fileName.lastIndexOf(".")));
        } 
        if (sourceFile.exists()) {
          try (FileInputStream inputStream = new FileInputStream(sourceFile);
               FileOutputStream outputStream = new FileOutputStream(file)) {
            FileChannel sourceChannel = inputStream.getChannel();
            FileChannel destChannel = outputStream.getChannel();
            // One transferFrom call from position 0 for the source's size. Both streams, and so
            // their channels, are closed by the try-with-resources.
            destChannel.transferFrom(sourceChannel, 0L, sourceChannel.size());
          }
        } 
      } 
    } catch (Exception exception) {
      copied = false;
    } 
    return copied;
  }
  
  /**
   * Sums file lengths at any depth, including .nomedia. A null, missing or plain-file argument
   * gives 0, because listFiles is null for a plain file.
   */
  public static long getDirectorySize(File file) {
    long l = 0L;
    if (file != null && file.exists()) {
      File[] files = file.listFiles();
      if (files != null) {
        for (int index = 0; index < files.length; index++) {
          file = files[index];
          if (file != null && file.exists())
            if (file.isDirectory()) {
              l += getDirectorySize(file);
            } else {
              l += file.length();
            }  
        } 
      } 
    } 
    return l;
  }
  
  /**
   * Each step uses integer division, so values truncate. For example, 1,572,864 becomes 1536 after
   * /1024 and then 1 after a second /1024, giving "1MB". 1023 stays in bytes as "1,023B". There is
   * no unit above MB and no space before the unit.
   */
  public static String formatSize(long size) {
    long l;
    String str = "B";
    if (size < 1024L) {
      l = size;
    } else {
      size /= 1024L;
      if (size < 1024L) {
        str = "KB";
        l = size;
      } else {
        str = "MB";
        l = size / 1024L;
      } 
    } 
    StringBuilder stringBuilder = new StringBuilder(Long.toString(l));
    // thousands separators
    for (int i = stringBuilder.length() - 3; i > 0; i -= 3)
      stringBuilder.insert(i, ','); 
    if (str != null) {
      stringBuilder.append(str);
    } 
    return stringBuilder.toString();
  }
  
  /**
   * Only direct children that are files are deleted, and subdirectories and their contents are
   * left alone. The returned stats count only successful deletes.
   */
  public static FileStats deleteFilesInDir(final Context context, File dir) {
    FileStats fileStats = new FileStats();
    File[] files = dir.listFiles();
    if (dir.isDirectory() && files != null && files.length > 0) {
      for (int index = 0; index < files.length; index++) {
        File file = files[index];
        if (file.isFile()) {
          if (!file.getName().equals(".nomedia")) {
            long length = file.length();
            String path = file.getAbsolutePath();
            // The path is saved first, because the media store entry is removed by path after the
            // file is gone. Only a file that is deleted counts.
            if (file.delete()) {
              fileStats.count++;
              fileStats.size += length;
            }
            // Called even when the delete failed, so the media store is rescanned for every
            // non-.nomedia file tried.
            removeFromMediaStore(context, path, true);
          } 
        } 
      } 
    } 
    return fileStats;
  }
  
  /**
   * Returns before the scan finishes, because the callback runs later. An exception thrown by
   * scanFile itself is printed, not propagated, and the try does not cover the callback.
   */
  public static void removeFromMediaStore(final Context context, String path, final boolean removeEntry) {
    try {
      MediaScannerConnection.scanFile(context, new String[] { path }, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String scannedPath, Uri uri) {
              if (removeEntry) {
                // A null URI means the scanner produced no entry for the path, so there is nothing
                // to delete.
                if (uri != null)
                  context.getContentResolver().delete(uri, null, null); 
                return;
              } 
            }
          });
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
  }
  
  public static void scanWhatsAppFolder(Context context) {
    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + folders[0]);
    // Before KITKAT, a media-mounted broadcast for the folder is also sent, and any exception from
    // it is ignored. The scan request below is made on every version.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
      try {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + file.getAbsolutePath())));
      } catch (Exception exception) {}
    MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null, new MediaScannerConnection.OnScanCompletedListener() {
          @Override
          public void onScanCompleted(String path, Uri uri) {}
        });
  }
  
  /**
   * Categories 1 to 9 each pick one string resource. Any other number, such as 0 or 10, falls
   * through to app_name.
   */
  public static String getFolderName(Context context, int category) {
    String str;
    switch (category) {
      case 1:
        str = context.getString(R.string.perfiles);
        return str;
      case 2:
        str = context.getString(R.string.imagenes);
        return str;
      case 3:
        str = context.getString(R.string.animated_gifs);
        return str;
      case 4:
        str = context.getString(R.string.bgs);
        return str;
      case 5:
        str = context.getString(R.string.audio);
        return str;
      case 6:
        str = context.getString(R.string.voices);
        return str;
      case 7:
        str = context.getString(R.string.videos);
        return str;
      case 8:
        str = context.getString(R.string.documents);
        return str;
      case 9:
        str = context.getString(R.string.copias);
        return str;
    } 
    str = context.getString(R.string.app_name);
    return str;
  }
  
  /**
   * Deletes only the top-level files of the cache folder under external storage. Subfolders and
   * their contents are kept, and failed deletes are ignored.
   */
  public static void clearWhatsAppCache() {
    File file = new File(Environment.getExternalStorageDirectory(), "WhatsApp/cache");
    // listFiles is null for a missing, plain or unreadable path.
    File[] cached = file.listFiles();
    if (cached != null)
      for (File file1 : cached) {
        if (file1 != null && file1.isFile())
          file1.delete(); 
      }  
  }
}
