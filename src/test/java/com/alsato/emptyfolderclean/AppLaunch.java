/*
 * Runs the app under Robolectric with native graphics. It builds the activity that the manifest's
 * launch intent names, lets the main looper's clock run, then builds whichever activity that
 * screen started. It waits for a dialog, then prints and draws each screen. show() prints every
 * visible non-empty text in a view tree and saves the tree as a PNG under target.
 */
package com.alsato.emptyfolderclean;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README): starts the app as the launcher icon does, on Robolectric, and
 * prints and draws each screen it shows. Not part of the test suite (surefire runs it by name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunch {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The phone's part: it has been up a while, the user has allowed storage access, and its
        // storage holds some empty folders.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 600_000);
        // Granting the permission up front skips any permission request on the way in.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File storage = new File("target/launch-storage/emulated/0").getAbsoluteFile();
        // The app sees this folder as external storage. The folders below include two empty chains
        // and one folder holding a file.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        new File(storage, "DCIM/.thumbnails").mkdirs();
        new File(storage, "Download/old/empty").mkdirs();
        new File(storage, "Music").mkdirs();
        new File(storage, "Music/song.mp3").createNewFile();

        // This is the same intent the launcher icon fires, read from the manifest's launcher
        // entry.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> first = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create, resume and visible.
        Activity landing = Robolectric.buildActivity(first, launcher).setup().get();
        // Runs 3.1 s of main-looper time, so anything the landing screen posted with a delay up to
        // that point has run.
        idleFor(3100);
        show("landing", landing.getWindow().getDecorView());

        idleFor(600);
        // The intent the landing screen started, if any. If it started none, this is null and the
        // next line throws.
        Intent next = shadowOf(landing).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> mainClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(mainClass, next).setup().get();
        // Up to 200 rounds of 50 ms looper time plus 50 ms real sleep, which is about 10 s of
        // each. The real sleep gives time to any work that the looper does not drive. The loop
        // stops as soon as a dialog exists.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            idleFor(50);
            Thread.sleep(50);
        }
        // One more half second lets the dialog's content settle before it is drawn.
        idleFor(500);
        show("main", main.getWindow().getDecorView());
        if (ShadowDialog.getLatestDialog() != null) {
            show("main-result-dialog", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void show(String name, View root) throws Exception {
        System.out.println("=== " + name + " ===");
        printTexts(root);
        // createBitmap throws for a zero width or height, which a view that was never laid out
        // would have. Such a view yields a 1×1 picture instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", "launch-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(picture: " + png.getPath() + ")");
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone hides its whole subtree, so none of its children is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
