/*
 * Drives the SD-card permission flow and an SD scan under Robolectric, against a removable volume
 * backed by a temp folder and a document tree served by FileTreeProvider. setUp registers the
 * volume and clears StorageUtils' cached storage list so that it is looked up again. It also
 * installs the provider under the external-storage authority. openPicker walks the request dialog
 * and the guide screen to the tree picker. The tests then feed in a granted tree or a refusal, or
 * preset a tree before a MainActivity clean, and tearDown ends the app each time.
 */
package com.alsato.emptyfolderclean.ui.activity.sd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.alsato.emptyfolderclean.R;
import com.alsato.emptyfolderclean.common.AppSettings;
import com.alsato.emptyfolderclean.ui.activity.MainActivity;
import com.alsato.emptyfolderclean.ui.activity.MainActivityTest;
import com.alsato.emptyfolderclean.ui.activity.SettingsActivity;
import com.welvelix.common.storage.StorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.lang.reflect.Field;

/**
 * SD-card access through the document API, with a removable volume and a document tree for it.
 */
@RunWith(RobolectricTestRunner.class)
public class SdcardAccessTest {
    /**
     * The authority under which setUp registers FileTreeProvider and builds treeUri, so the tree
     * URI names the same provider that answers queries on it.
     */
    private static final String AUTHORITY = "com.android.externalstorage.documents";
    private Application app;
    private File sdcard;
    private Uri treeUri;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MainActivityTest.freshStorage();
        // The card root is a fresh temp directory for each test, and the tests create and delete
        // real files under it.
        sdcard = RuntimeEnvironment.getTempDirectory().create("sdcard").toFile();
        // A mounted, removable volume for the current user, with the temp directory as its path.
        StorageVolume volume = new StorageVolumeBuilder("sdcard", sdcard, "SD card", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsRemovable(true).build();
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(volume);
        // The storage list is found once per process; this test's volume is new.
        Field cache = StorageUtils.class.getDeclaredField("sCachedStorages");
        cache.setAccessible(true);
        // The field is static, so it is set with a null receiver; clearing it makes the next
        // storage lookup build the list again and include the new volume.
        cache.set(null, null);

        Robolectric.setupContentProvider(FileTreeProvider.class, AUTHORITY);
        // Uses the card's absolute path as the tree document id.
        treeUri = DocumentsContract.buildTreeDocumentUri(AUTHORITY, sdcard.getAbsolutePath());
    }

    @After
    public void tearDown() {
        MainActivityTest.endApp();
    }

    private static void idle() {
        // Runs the tasks posted to the paused main looper, so dialog shows and fragment
        // transactions have taken effect before the test looks for them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog requestDialog(Activity activity) {
        idle();
        // A missing fragment under this tag makes the chained getDialog call throw a
        // NullPointerException instead of returning null.
        return (AlertDialog) ((DialogFragment) ((RequireDocumentApiPermissionActivity) activity)
                .getSupportFragmentManager().findFragmentByTag("dialog_tag_request_sdcard_permission")).getDialog();
    }

    /** Settings asks for the card; the user goes through the request dialog and the guide to the picker. */
    private ShadowActivity.IntentForResult openPicker(SettingsActivity settings, RequireDocumentApiPermissionActivity[] out) {
        RequireDocumentApiPermissionActivity.start(settings, RequireDocumentApiPermissionActivity.Purpose.purposeSdcard);
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(42, request.requestCode);
        // Robolectric only records the start, so the recorded intent is replayed into a real
        // activity instance.
        RequireDocumentApiPermissionActivity activity = Robolectric
                .buildActivity(RequireDocumentApiPermissionActivity.class, request.intent).setup().get();
        // Handed back through the one-element array because the method already returns the picker
        // request.
        out[0] = activity;
        requestDialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult guide = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(HowToEnableDocumentApiPermissionActivity.class.getName(), guide.intent.getComponent().getClassName());
        // Cancelling the guide still moves the flow on to the tree picker, as the next assertion
        // checks.
        shadowOf(activity).receiveResult(guide.intent, Activity.RESULT_CANCELED, null);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        return picker;
    }

    @Test
    public void grantingTheCardRootSavesTheUriAndReturnsOk() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        RequireDocumentApiPermissionActivity[] activity = new RequireDocumentApiPermissionActivity[1];
        ShadowActivity.IntentForResult picker = openPicker(settings, activity);

        // Answers the picker with the tree URI as data, as a grant would.
        shadowOf(activity[0]).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(treeUri));

        assertEquals(treeUri, AppSettings.getSdcardTopTreeUri(app));
        assertTrue(activity[0].isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity[0]).getResultCode());
        // Nothing forwards the finished activity's result to settings here, so it is delivered by
        // hand; afterwards the SD scan flag is expected to be set.
        shadowOf(settings).receiveResult(new Intent(settings, RequireDocumentApiPermissionActivity.class), Activity.RESULT_OK, null);
        assertTrue(AppSettings.isNeedToScanSdFolder(app));
        // Granting only records the URI; the card folder must still be empty.
        assertEquals(0, sdcard.list().length);
    }

    @Test
    public void refusedPickerShowsTheRetryDialog() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        RequireDocumentApiPermissionActivity[] activity = new RequireDocumentApiPermissionActivity[1];
        ShadowActivity.IntentForResult picker = openPicker(settings, activity);

        // A cancelled picker must leave the activity open and show the request dialog again, with
        // the text checked below.
        shadowOf(activity[0]).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);

        TextView message = requestDialog(activity[0]).findViewById(R.id.ih);
        assertEquals(app.getString(R.string.h1), message.getText().toString());
        assertFalse(activity[0].isFinishing());
    }

    @Test
    public void cleanWithSdScanningDeletesTheCardsEmptyFoldersThroughTheTree() throws Exception {
        File empty = new File(sdcard, "e1/e2");
        assertTrue(empty.mkdirs());
        File kept = new File(sdcard, "f");
        assertTrue(kept.mkdirs());
        assertTrue(new File(kept, "a.txt").createNewFile());
        // Stores what a completed grant would have stored, so the scan reaches the card without
        // the permission flow.
        AppSettings.setSdcardTopTreeUri(app, treeUri);
        AppSettings.setHasSdFolder(app, true);
        AppSettings.setNeedToScanSdFolder(app, true);
        // Granted on the shadow application so that storage permission checks pass when
        // MainActivity starts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        MainActivityTest.awaitResult(main);
        // e1 holds only the empty e2, so both are removed and e1 is gone, while f keeps a.txt and
        // stays.
        assertFalse(new File(sdcard, "e1").exists());
        assertTrue(new File(kept, "a.txt").exists());
    }
}
