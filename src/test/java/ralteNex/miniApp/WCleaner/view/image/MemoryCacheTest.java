/*
 * Checks that MemoryCache evicts the least recently used bitmaps once their bytes exceed the limit
 * set by setMaxSize.
 */
package ralteNex.miniApp.WCleaner.view.image;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemoryCacheTest {

    /** 10 x 10 ARGB: 400 bytes. */
    private static Bitmap bitmap() {
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void evictsTheLeastRecentlyUsedUntilWithinItsSize() {
        MemoryCache cache = new MemoryCache();
        cache.setMaxSize(1000);
        cache.put("a", bitmap());
        cache.put("b", bitmap());
        cache.get("a");
        // a and b take 800 bytes; reading a leaves b least recent, so adding c (1200 > 1000 bytes)
        // evicts b.
        cache.put("c", bitmap());

        assertNull(cache.get("b"));
        assertNotNull(cache.get("a"));
        assertNotNull(cache.get("c"));

        cache.put("c", bitmap());
        assertNotNull(cache.get("a"));

        // 100 × 100 × 4 = 40,000 bytes alone exceed the limit, so eviction empties the cache, the
        // new bitmap included.
        cache.put("huge", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        assertNull(cache.get("a"));
        assertNull(cache.get("huge"));
    }
}
