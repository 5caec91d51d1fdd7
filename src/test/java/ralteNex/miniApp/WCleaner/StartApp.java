/*
 * Launches the app under Robolectric for a manual look instead of asserting anything: it can seed
 * external storage from a folder given on the command line, starts MainActivity through its full
 * lifecycle, drains the main looper, then prints either the dialog that came up or the main
 * screen's labels. Native graphics mode lets the views be drawn into a real Bitmap for the saved
 * screenshots.
 */
package ralteNex.miniApp.WCleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import ralteNex.miniApp.WCleaner.controller.MainActivity;

/**
 * Starts the app as its launcher would, under Robolectric:
 * mvn -B test -Dtest=StartApp -Dwhatsapp=DIR
 * DIR is copied in as external storage's WhatsApp/; without it the app finds no WhatsApp folder.
 * Prints what the main screen shows and saves it as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Label ids printed in this order after the header text; each must be a TextView in the main
     * layout or the cast fails.
     */
    private static final int[] LABELS = {R.id.main_perfilestext, R.id.main_imagentext, R.id.main_animatedtext,
            R.id.main_bgtext, R.id.main_audiotext, R.id.main_voicetext, R.id.main_videotext,
            R.id.main_documenttext, R.id.main_copiastext};

    @Test
    public void start() throws IOException {
        // An empty property or a path that is not a directory skips seeding, so the app starts
        // with whatever storage Robolectric provides.
        String given = System.getProperty("whatsapp", "");
        if (!given.isEmpty() && new File(given).isDirectory())
            copy(new File(given).toPath(), new File(Environment.getExternalStorageDirectory(), "WhatsApp").toPath());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs work posted during startup, such as showing a dialog, before
        // the screen is inspected.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // When a dialog is up its title and message are printed and it gets its own picture; the
        // main screen is saved in both cases.
        if (dialog != null && dialog.isShowing()) {
            System.out.println(shadowOf(dialog).getTitle() + "\n" + shadowOf(dialog).getMessage());
            save(dialog.getWindow().getDecorView(), "target/dialog.png");
        } else {
            System.out.println(((TextView) activity.findViewById(R.id.main_tv1)).getText());
            // Line breaks inside a label become spaces so each label prints on one line.
            for (int id : LABELS)
                System.out.println(((TextView) activity.findViewById(id)).getText().toString().replace("\n", " "));
        }
        // Relative paths resolve against the working directory; FileOutputStream throws
        // FileNotFoundException if target does not exist there.
        save(activity.getWindow().getDecorView(), "target/main-screen.png");
    }

    /**
     * Files.walk yields the root first and each folder before its contents, so every folder is
     * created before files are copied into it; the root relativizes to an empty path, which
     * resolves to the destination itself. Files.copy without options throws
     * FileAlreadyExistsException if the target file already exists.
     */
    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            // Casting the iterator method to Iterable allows a for-each loop, so the IOException
            // from copying can propagate, which a lambda passed to forEach could not throw.
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path))
                    Files.createDirectories(target);
                else
                    Files.copy(path, target);
            }
        }
    }

    private static void save(View view, String path) throws IOException {
        // The bitmap matches the view's laid-out size; a zero width or height makes createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + path);
    }
}
