/*
 * Loads image thumbnails for ImageViews off the calling thread, using a MemoryCache of decoded
 * bitmaps and a DiskCache of copied source files. displayImage records which path each view should
 * show and serves memory hits at once. On a miss it shows a placeholder and submits a
 * PhotoLoadTask to a five-thread pool. That task decodes a downsampled bitmap, stores it in memory
 * and posts a DisplayTask to the handler's thread. Both tasks check the view-to-path map and drop
 * their result if the view has since been bound to another path, so recycled rows do not show a
 * stale image.
 */
package ralteNex.miniApp.WCleaner.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ralteNex.miniApp.WCleaner.R;

/**
 * Implementation Loader of images in a memory-efficient and independent method.
 */
public class ImagePreviewLoader {
    MemoryCache memoryCache = new MemoryCache();
    DiskCache diskCache;
    /**
     * Weak keys let an entry disappear once its view is garbage collected; the synchronized
     * wrapper is there because pool threads read the map while displayImage writes it.
     */
    private Map<ImageView, String> imageViews = Collections.synchronizedMap( new WeakHashMap<ImageView,String>() );
    ExecutorService executor;

    final int placeholderRes = R.mipmap.ic_launcher;

    /**
     * Bound to the looper of the thread that constructs this loader, so each DisplayTask runs on
     * that thread.
     */
    Handler handler = new Handler();

    public ImagePreviewLoader(Context context){
        diskCache = new DiskCache(context);
        executor = Executors.newFixedThreadPool( 5 );
    }


    public void displayImage(String pathUrl, ImageView imageView) {
        // Written first, so any task still loading an earlier path for this view sees that the
        // view was reused.
        imageViews.put(imageView, pathUrl);

        Bitmap bitmap = memoryCache.get(pathUrl);

        // A null bitmap stored after a failed load reads back as a miss, so that path is queued
        // again on every display.
        if(bitmap != null){
            imageView.setImageBitmap(bitmap);
        }
        else {
            queueLoad( pathUrl, imageView );
            imageView.setImageResource( placeholderRes );
        }
    }

    private class ImageTag {
        public String url;
        public ImageView imageView;

        public ImageTag(String url, ImageView imageView) {
            this.url = url;
            this.imageView = imageView;
        }
    }

    private void queueLoad(String pathUrl, ImageView imageView){
        ImageTag imageTag = new ImageTag( pathUrl, imageView );

        executor.submit( new PhotoLoadTask( imageTag ) );
    }

    /**
     * Tries the disk-cached copy first. On a miss it copies the source into the cache and decodes
     * that copy. Any failure drops the cached copy and returns null, and OutOfMemoryError also
     * empties the memory cache.
     */
    private Bitmap loadBitmap(String pathUrl) {
        File file = diskCache.getCacheFile( pathUrl );
        Bitmap bitmap = decodeSampled(file);

        if(bitmap == null){
            try (FileInputStream fileInputStream = new FileInputStream( pathUrl );
                 OutputStream fileOutputStream = new FileOutputStream( file )) {
                IoUtils.copyStream( fileInputStream, fileOutputStream );
                // Closed before decoding so every copied byte is flushed to the cache file that
                // decodeSampled reads.
                fileOutputStream.close();
                bitmap = decodeSampled(file);
            } catch (Throwable e) {
                e.printStackTrace();
                file.delete();
                if (e instanceof  OutOfMemoryError)
                    memoryCache.clear();
                bitmap = null;
            }
        }

        return bitmap;
    }

    private Bitmap decodeSampled(File file) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            FileInputStream fileInputStream = new FileInputStream( file );
            BitmapFactory.decodeStream(fileInputStream, null, options);
            fileInputStream.close();

            int width = options.outWidth;
            int height = options.outHeight;
            int scale = 1;
            // Halves while both halved sides stay at least 70. For example, 1000x800 goes to
            // 500x400, 250x200 and 125x100 with scale 8, then stops because 62 is below 70;
            // unknown bounds of -1 leave scale at 1.
            while(width / 2 >= 70 && height / 2 >= 70){
                width /= 2;
                height /= 2;
                scale *= 2;
            }

            BitmapFactory.Options options1 = new BitmapFactory.Options();
            options1.inSampleSize = scale;
            fileInputStream = new FileInputStream( file );
            Bitmap selectedBitmap = BitmapFactory.decodeStream( fileInputStream, null, options1 );
            fileInputStream.close();
            return selectedBitmap;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A missing file ends here without output, which is how loadBitmap tells a disk-cache miss
        // from a hit.
        return null;
    }

    class PhotoLoadTask implements Runnable{
        ImageTag tag;

        PhotoLoadTask(ImageTag tag) {
            this.tag = tag;
        }

        @Override
        public void run() {
            try {
                if( isReused( tag ))
                    return;

                Bitmap bitmap = loadBitmap(tag.url);

                // Stored even when null, and sizeOf counts a null as zero bytes.
                memoryCache.put(tag.url, bitmap);

                // Checked again because the view may have been rebound while the bitmap was
                // loading.
                if( isReused( tag ))
                    return;

                DisplayTask displayTask = new DisplayTask( bitmap, tag );
                handler.post( displayTask );
            } catch (Throwable e){
                e.printStackTrace();
            }
        }
    }

    boolean isReused(ImageTag imageTag) {
        String imageUrl = imageViews.get( imageTag.imageView );
        return imageUrl == null ||
                !imageUrl.equals( imageTag.url );
    }

    class DisplayTask implements Runnable {
        ImageTag tag;
        Bitmap bitmap;

        public DisplayTask(Bitmap bitmap, ImageTag imageTag) {
            this.bitmap = bitmap;
            this.tag = imageTag;
        }

        @Override
        public void run() {
            // Checked once more on the handler thread, the last point at which the view could have
            // been rebound before the bitmap is set.
            if( isReused( tag ))
                return;
            if (bitmap != null)
                tag.imageView.setImageBitmap( bitmap );
            else
                tag.imageView.setImageResource( placeholderRes );
        }
    }
}
