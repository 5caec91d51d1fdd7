/*
 * Keeps decoded bitmaps by key in an access-ordered map and tracks their total pixel bytes.
 * Whenever a put pushes the total over the limit, it evicts the least recently used entries; the
 * constructor sets that limit to a quarter of the maximum heap.
 */
package ralteNex.miniApp.WCleaner.view.image;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Class of memory cache management
 */

public class MemoryCache {
    /**
     * The true access-order flag makes iteration run from least to most recently read or written,
     * and trimToSize relies on this to evict the oldest first.
     */
    private Map<String, Bitmap> entries =
            Collections.synchronizedMap( new LinkedHashMap<String, Bitmap>(10, 1.5f, true) );

    private long currentSize = 0;
    private long maxSize = 1000000; //approx. 1MB

    public MemoryCache() {
        //Use a quarter of the maximum heap as cache size
        setMaxSize( Runtime.getRuntime().maxMemory() / 4 );
    }

    public void setMaxSize(long maxSize){
        this.maxSize = maxSize;
    }

    public synchronized Bitmap get(String id){
        try{
            if( !entries.containsKey( id ))
                return null;

            return entries.get( id );

        } catch (NullPointerException e){
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void put(String key, Bitmap bitmap){
        try{
            // Subtracts the size of a replaced bitmap first, so overwriting a key does not count
            // it twice.
            if (entries.containsKey( key ))
                    currentSize -= sizeOf( entries.get( key ));
            entries.put(key, bitmap);
            currentSize += sizeOf( bitmap );
            //Checks whether the cache size is exceeded
            trimToSize();
        } catch (Throwable th){
            th.printStackTrace();
        }
    }

    private void trimToSize() {
        // For example, with a 10 MB limit holding A and B of 4 MB each, putting C makes 12 MB. A,
        // the least recently used, is removed and the total drops to 8 MB.
        if( currentSize > maxSize ) {
            //Remove the item that was least recently used from LinkedHashMap
            Iterator<Map.Entry<String, Bitmap>> iterator = entries.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Bitmap> entry = iterator.next();
                currentSize -= sizeOf( entry.getValue() );
                iterator.remove();
                if (currentSize <= maxSize)
                    break;
            }
        }

    }

    public synchronized void clear(){
        try{
            entries.clear();
            currentSize = 0;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    long sizeOf(Bitmap bitmap){
        if ( bitmap == null )
            return 0;
        // Bytes per row times rows; for example, a 100x100 ARGB_8888 bitmap is 400 x 100 = 40000
        // bytes.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
