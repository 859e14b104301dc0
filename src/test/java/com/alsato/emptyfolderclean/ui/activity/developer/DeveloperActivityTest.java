/*
 * Tests DeveloperActivity: setUp opens the developer door before building the activity, then each
 * test clicks a row or toggle by view id and checks what was saved in AppSettings, the ThLog
 * level, Glide's caches or the crash log. Dialogs are found by their fragment tag after idling the
 * main looper, and their inner views are found by walking the window's view tree. The static
 * rowText and find helpers walk view trees and are also used by MiscInfoDebugActivityTest.
 */
package com.alsato.emptyfolderclean.ui.activity.developer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alsato.emptyfolderclean.common.AppSettings;
import com.bumptech.glide.Glide;
import com.welvelix.common.CrashHandler;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.thinklist.TextToggleItemView;
import com.welvelix.common.permissionguide.PermissionGuideManager;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The developer screens are started directly, behind an already opened door. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperActivityTest {
    /** The next test's MainApplication initialises the permission guide again, as a new process would. */
    @After
    public void endApp() {
        PermissionGuideManager.getInstance().guideDisplay = null;
    }

    private Context context;
    private DeveloperActivity activity;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppSettings.openDeveloperDoor(context);
        activity = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
    }

    /**
     * Joins every TextView's text depth first, each followed by "|"; for a row with the texts
     * "Region" and "US" the result is "Region|US|", so a contains check on "US|" matches a text
     * ending in US. Views that are neither text nor group add nothing.
     */
    static String rowText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(rowText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /**
     * Depth-first search in child order that returns the first view of the type, the view itself
     * included, or null when none exists.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Idling commits the fragment's show; a missing tag ends in a NullPointerException, and a
     * fragment that is not a DialogFragment holding a support AlertDialog ends in a
     * ClassCastException.
     */
    private AlertDialog shownDialog(String tag) {
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ((android.support.v4.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(tag)).getDialog();
    }

    private void toggle(int id) {
        ((TextToggleItemView) activity.findViewById(id)).onClick(null);
        // Idled so that updates the toggle posts are applied before the test checks them.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void debugLogToggleRaisesTheLogLevelAndIsSaved() {
        // Logs are disabled first so the level starts from a known value; toggling on then sets it
        // to 1 and toggling off sets it to 6, and the stored flag follows each change.
        ThLog.disableLogs();
        toggle(101);
        assertTrue(AppSettings.isDebugEnabled(context));
        assertEquals(1, ThLog.level);
        toggle(101);
        assertFalse(AppSettings.isDebugEnabled(context));
        assertEquals(6, ThLog.level);
    }

    @Test
    public void fakeRegionIsStoredTrimmedAndUpperCasedAndClearedWhenToggledOff() {
        // Turning this toggle on opens the region dialog rather than saving anything.
        toggle(102);
        AlertDialog dialog = shownDialog("UseFakeRegionDialogFragment");
        EditText field = find(dialog.getWindow().getDecorView(), EditText.class);
        // Confirming with an empty field sets an animation on the field, keeps the dialog open and
        // stores nothing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(field.getAnimation());
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        assertTrue(TextUtils.isEmpty(AppSettings.getFakeRegion(context)));

        // " us " is trimmed and upper-cased to "US", and the row then shows the toggle on with
        // that text.
        field.setText(" us ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("US", AppSettings.getFakeRegion(context));
        TextToggleItemView region = activity.findViewById(102);
        assertTrue(region.getToggleButtonStatus());
        assertTrue(rowText(region).contains("US|"));

        // Turning the toggle off clears the region without opening a dialog.
        toggle(102);
        assertTrue(TextUtils.isEmpty(AppSettings.getFakeRegion(context)));
        assertFalse(((TextToggleItemView) activity.findViewById(102)).getToggleButtonStatus());
    }

    @Test
    public void installTimePresetsAreStoredAndShown() {
        // The expected row text is built with this pattern; Locale.US fixes the digits, and the
        // default time zone is used.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        activity.findViewById(1).performClick();
        ListView items = find(shownDialog("InstallTimeDialogFragment").getWindow().getDecorView(), ListView.class);
        // The first preset stores the fixed value 946684800000L, and the row shows it formatted.
        items.performItemClick(items.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(946684800000L, AppSettings.getInstallTime(context));
        assertTrue(rowText(activity.findViewById(1)).contains(format.format(new Date(946684800000L))));

        // The second preset stores the current time, so the value is only bounded between the
        // clock readings taken before and after.
        long before = System.currentTimeMillis();
        activity.findViewById(1).performClick();
        items = find(shownDialog("InstallTimeDialogFragment").getWindow().getDecorView(), ListView.class);
        items.performItemClick(items.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        long installTime = AppSettings.getInstallTime(context);
        assertTrue(installTime >= before && installTime <= System.currentTimeMillis());
        assertTrue(rowText(activity.findViewById(1)).contains(format.format(new Date(installTime))));
    }

    @Test
    public void clearGlideCacheEmptiesTheMemoryAndDiskCaches() throws Exception {
        Glide glide = Glide.get(context);
        // Something is put in both caches: a bitmap in the pool, and a one-byte file under
        // image_manager_disk_cache in the cache directory.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        glide.getBitmapPool().put(bitmap);
        File diskEntry = new File(context.getCacheDir(), "image_manager_disk_cache/entry.0");
        diskEntry.getParentFile().mkdirs();
        Files.write(diskEntry.toPath(), new byte[]{1});

        activity.findViewById(103).performClick();
        // The toast appears at once, but the disk cache is cleared later, so the loop waits up to
        // 100 × 20 ms = 2 s for the file to go.
        assertEquals("Cleared!", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 100 && diskEntry.exists(); i++) {
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertFalse(diskEntry.exists());
        // The pool no longer hands back the bitmap it was given, which shows the memory cache was
        // emptied.
        assertTrue(glide.getBitmapPool().getDirty(8, 8, Bitmap.Config.ARGB_8888) != bitmap);
        // Tearing down makes the next Glide.get build a new instance instead of reusing this one.
        Glide.tearDown();
    }

    @Test
    public void makeACrashReachesTheCrashLog() throws Exception {
        // The path is read before the crash, from the handler that the application installs.
        File crashLog = new File(CrashHandler.getInstance().crashLogPath);
        // Each test's MainApplication installs the handler again, so the one it would pass the
        // crash on to can be itself; a process has only one application and no such loop.
        CrashHandler.defaultHandler = null;
        try {
            // The click must throw; reaching fail means no crash happened.
            activity.findViewById(105).performClick();
            fail("the crash item must throw");
        } catch (RuntimeException crash) {
            // The framework hands an uncaught exception to the default handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        }
        String log = new String(Files.readAllBytes(crashLog.toPath()), StandardCharsets.UTF_8);
        // The handler writes the exception to the log file, which must then hold this text.
        assertTrue(log.contains("Crashlytics.crash()"));
    }
}
