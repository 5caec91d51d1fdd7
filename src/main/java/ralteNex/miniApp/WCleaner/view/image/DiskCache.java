package ralteNex.miniApp.WCleaner.view.image;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Class of disk cache management
 */
public class DiskCache {

    private File cacheDir;

    public DiskCache(Context context){
        //Use the WhatsApp cache folder on external storage when it is mounted
        if (Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED))
            cacheDir =
                    new File(
                            Environment.getExternalStorageDirectory(),
                            "WhatsApp/cache");
        else
            cacheDir = context.getCacheDir();

        //Create directory
        if(!cacheDir.exists())
            cacheDir.mkdirs();
    }

    /**
     * The file name is the decimal hashCode of the path, which can be negative. Two paths with
     * equal hashes share one file.
     */
    public File getCacheFile(String url){
        String filename = String.valueOf( url.hashCode());
        return new File( cacheDir, filename );
    }
}
