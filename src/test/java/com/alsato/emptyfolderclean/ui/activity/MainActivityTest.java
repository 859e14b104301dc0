/*
 * Runs the empty-folder clean end to end. Each test gets fresh emulated storage, optionally grants
 * storage access, builds MainActivity, and waits for the dialog tagged
 * FoldersCleanedDialogFragment. The number of folders it reports is compared with what is left on
 * disk and what the main list shows. Other tests cover the two-minute throttle, the launch
 * counter, the permission request and the settings round trip.
 */
package com.alsato.emptyfolderclean.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.alsato.emptyfolderclean.R;
import com.alsato.emptyfolderclean.common.AppSettings;
import com.alsato.emptyfolderclean.ui.adapter.StringListAdapter;
import com.welvelix.common.permissionguide.PermissionGuideManager;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.stream.Stream;

/**
 * The main clean, through the app as it starts (MainApplication from the manifest).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private File root;

    @Before
    public void setUp() throws IOException {
        // Every test starts from storage that holds only keep.txt.
        app = RuntimeEnvironment.getApplication();
        root = freshStorage();
    }

    @After
    public void tearDown() {
        // Lets the next test's application set up the permission guide again.
        endApp();
    }

    /**
     * One emulated storage path for the whole run (the clean keeps its Android path from the
     * first run), emptied for each test; and a phone that has been up a while, since the clean's
     * two-minute throttle compares uptime.
     */
    public static File freshStorage() throws IOException {
        Path root = Paths.get("target", "test-storage").toAbsolutePath();
        if (Files.exists(root)) {
            // Files.walk lists parents before children. Sorting in reverse order puts each child
            // path ahead of its parent, so every folder is already empty when File.delete reaches
            // it.
            try (Stream<Path> paths = Files.walk(root)) {
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        Files.createDirectories(root);
        // A phone's storage root is never empty.
        Files.createFile(root.resolve("keep.txt"));
        // The app reads this folder as the device's external storage.
        ShadowEnvironment.setExternalStorageDirectory(root);
        // 180 000 ms is three minutes, more than the two-minute throttle.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 180_000);
        return root.toFile();
    }

    /** The next test's MainApplication initialises the permission guide again, as a new process would. */
    public static void endApp() {
        PermissionGuideManager.getInstance().guideDisplay = null;
    }

    private File dir(String path) {
        File f = new File(root, path);
        // mkdirs returns false when the folder already exists, so the check also accepts an
        // existing directory.
        assertTrue(f.mkdirs() || f.isDirectory());
        return f;
    }

    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main thread until the result dialog shows; returns its count. */
    public static int awaitResult(MainActivity activity) throws InterruptedException {
        // Up to 200 rounds of idling the main looper and sleeping 50 ms, about 10 s in all,
        // because the clean finishes on its own schedule.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("FoldersCleanedDialogFragment");
            if (dialog != null) {
                // The dialog carries the count as the folders_cleaned_count argument.
                return dialog.getArguments().getInt("folders_cleaned_count");
            }
            Thread.sleep(50);
        }
        // The test fails if no result dialog appears within the rounds.
        throw new AssertionError("no result dialog");
    }

    private static StringListAdapter listed(MainActivity activity) {
        // The main list's adapter holds the deleted folder paths as strings.
        return (StringListAdapter) ((RecyclerView) activity.findViewById(R.id.main_list)).getAdapter();
    }

    @Test
    public void cleanDeletesOnlyEmptyFoldersAndKeepsAndroid() throws Exception {
        // a/b/c yields three deletions: c, then b, then a, each becoming empty once its child is
        // gone.
        File nested = dir("a/b/c");
        File keep = dir("d");
        assertTrue(new File(keep, "note.txt").createNewFile());
        // Empty, but under Android, which is skipped while the setting is off.
        File androidChild = dir("Android/data/x");
        grantStorage();

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals(3, awaitResult(activity));
        assertFalse(new File(root, "a").exists());
        assertTrue(new File(keep, "note.txt").exists());
        assertTrue(androidChild.isDirectory());
        // The list shows exactly the three deleted paths. A set is used so their order does not
        // matter.
        assertEquals(new HashSet<>(Arrays.asList(nested.getPath(), nested.getParent(), new File(root, "a").getPath())),
                new HashSet<>(listed(activity).items));
    }

    @Test
    public void cleanWithAndroidSettingOnDeletesEmptyFoldersUnderAndroid() throws Exception {
        File data = dir("Android/data/x");
        File obb = dir("Android/obb");
        AppSettings.setNeedToScanAndroidFolder(app, true);
        grantStorage();

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // At least x and obb go. Android/data may also become empty and go, so the test does not
        // fix an exact count.
        assertTrue(awaitResult(activity) >= 2);
        assertFalse(data.exists());
        assertFalse(obb.exists());
    }

    @Test
    public void secondCleanWithinTwoMinutesDeletesNothing() throws Exception {
        grantStorage();
        dir("first");
        // The first run deletes the one empty folder and records its start time.
        assertEquals(1, awaitResult(Robolectric.setupActivity(MainActivity.class)));

        File second = dir("second");
        // No clock advance happens between the runs, so this one falls within two minutes of the
        // last.
        MainActivity again = Robolectric.setupActivity(MainActivity.class);

        // The throttled run reports zero, leaves the new folder in place and lists nothing.
        assertEquals(0, awaitResult(again));
        assertTrue(second.isDirectory());
        assertTrue(listed(again).items.isEmpty());
    }

    @Test
    public void storedStartFromBeforeARebootDoesNotThrottle() throws Exception {
        grantStorage();
        File empty = dir("empty");
        // Uptime restarts at boot, so the last run's start can be later than the uptime now.
        AppSettings.setLastScanFolderTime(app, SystemClock.elapsedRealtime() + 600_000);

        assertEquals(1, awaitResult(Robolectric.setupActivity(MainActivity.class)));
        assertFalse(empty.exists());
    }

    @Test
    public void ratePromptShowsOnTheSecondLaunchOnly() throws Exception {
        grantStorage();
        MainActivity first = Robolectric.setupActivity(MainActivity.class);
        assertNull(first.getSupportFragmentManager().findFragmentByTag("RateStarsDialogFragment"));
        // Only the second launch shows the rate prompt, and every launch counts, which gives 3
        // after three launches.
        MainActivity second = Robolectric.setupActivity(MainActivity.class);
        assertNotNull(second.getSupportFragmentManager().findFragmentByTag("RateStarsDialogFragment"));
        MainActivity third = Robolectric.setupActivity(MainActivity.class);
        assertNull(third.getSupportFragmentManager().findFragmentByTag("RateStarsDialogFragment"));
        assertEquals(3, AppSettings.getLaunchTimes(app));
    }

    @Test
    public void withoutStoragePermissionTheRequestComesFirst() throws Exception {
        File empty = dir("empty");

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Without the permission, the first thing the activity starts is the request screen.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(RuntimePermissionRequestActivity.class.getName(), request.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing has been deleted yet, because the clean waits for the permission.
        assertTrue(empty.isDirectory());

        // The user allows it on the request screen, which reports back by broadcast.
        RuntimePermissionRequestActivity requestScreen = Robolectric.buildActivity(RuntimePermissionRequestActivity.class, request).setup().get();
        grantStorage();
        // 0 is PackageManager.PERMISSION_GRANTED, and the permission is granted just before the
        // call. The request screen is then expected to report back by broadcast, which lets the
        // clean run.
        requestScreen.onRequestPermissionsResult(11145, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});

        assertEquals(1, awaitResult(activity));
        assertFalse(empty.exists());
    }

    @Test
    public void dismissingTheResultOffersTheCrossPromotion() throws Exception {
        grantStorage();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        awaitResult(activity);

        DialogFragment result = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FoldersCleanedDialogFragment");
        ((AlertDialog) result.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("InstallAlsaToDialogFragment"));
    }

    @Test
    public void comingBackFromSettingsCleansAgain() throws Exception {
        grantStorage();
        dir("one");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(1, awaitResult(activity));
        File two = dir("two");

        // The title bar's right button opens settings and expects a result back.
        activity.findViewById(R.id.ib_right_button).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Moving the clock three minutes past uptime clears the two-minute throttle from the first
        // run.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 180_000);
        // Even a cancelled result from settings starts a new clean.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);

        // Waits up to about 10 s for the second clean to delete two.
        for (int i = 0; i < 200 && two.exists(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(two.exists());
    }
}
