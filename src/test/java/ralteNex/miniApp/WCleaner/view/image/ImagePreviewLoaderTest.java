/*
 * Checks ImagePreviewLoader on real PNG files, decoded in native graphics mode so bitmap sizes are
 * genuine: large pictures are shrunk, a loaded picture is reused, a view shows only its latest
 * request, and loads leave no files open. Work runs on the loader's executor and then on the main
 * looper, and await drains both by shutting the executor down, waiting for it and idling the
 * looper.
 */
package ralteNex.miniApp.WCleaner.view.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePreviewLoaderTest {

    private static String png(String name, int width, int height) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static void await(ImagePreviewLoader loader) throws InterruptedException {
        loader.executor.shutdown();
        loader.executor.awaitTermination(10, java.util.concurrent.TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void halvesLargePicturesWhileBothSidesStayAtLeast70AndReusesThem() throws Exception {
        String path = png("big.png", 1000, 600);
        ImagePreviewLoader loader = new ImagePreviewLoader(RuntimeEnvironment.getApplication());
        ImageView first = new ImageView(RuntimeEnvironment.getApplication());

        loader.displayImage(path, first);
        await(loader);

        // 1000 × 600 halves to 500 × 300, then 250 × 150, then 125 × 75; one more step would give
        // 62 × 37, below 70, so it stops there.
        assertEquals(125, shown(first).getWidth());
        assertEquals(75, shown(first).getHeight());
        ImageView second = new ImageView(RuntimeEnvironment.getApplication());
        // No await follows and the executor is already shut down, so the second view must get the
        // bitmap during this call; assertSame checks it is the same object as the first.
        loader.displayImage(path, second);
        assertSame(shown(first), shown(second));
    }

    @Test
    public void aViewReboundToAnotherPictureShowsOnlyTheLatest() throws Exception {
        String wide = png("wide.png", 300, 100);
        String small = png("small.png", 60, 60);
        ImagePreviewLoader loader = new ImagePreviewLoader(RuntimeEnvironment.getApplication());
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());

        loader.displayImage(wide, view);
        // Both requests target one view before either finishes; the 60 × 60 picture is not halved,
        // since 30 would be below 70, so a width of 60 proves the later request won.
        loader.displayImage(small, view);
        await(loader);

        assertEquals(60, shown(view).getWidth());
    }

    @Test
    public void loadsThatMissTheDiskCacheLeaveNoFileOpen() throws Exception {
        ImagePreviewLoader loader = new ImagePreviewLoader(RuntimeEnvironment.getApplication());
        // A load is made before the baseline count, so descriptors it leaves open are part of the
        // baseline and only the 20 later loads are measured.
        loader.displayImage(png("first.png", 80, 80), new ImageView(RuntimeEnvironment.getApplication()));
        String[] paths = new String[20];
        for (int i = 0; i < paths.length; i++)
            paths[i] = png(i + ".png", 80, 80);
        int open = new File("/proc/self/fd").list().length;

        for (String path : paths)
            loader.displayImage(path, new ImageView(RuntimeEnvironment.getApplication()));
        await(loader);

        // /proc/self/fd lists this process's open descriptors; one descriptor left open per load
        // would add 20 and break this bound.
        assertTrue(new File("/proc/self/fd").list().length < open + 10);
    }
}
