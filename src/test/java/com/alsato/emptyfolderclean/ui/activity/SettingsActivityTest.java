/*
 * Drives SettingsActivity under Robolectric: each test builds the activity, clicks an item found
 * by its view id, then checks the AppSettings values saved, the Intent the click started or the
 * dialog fragment it showed. Static state outlives a test here, so the permission guide display
 * and the StorageUtils storage cache are cleared around each test, and every storage lookup sees
 * that test's own volumes. Clicks can post their work to the main looper, so the helpers idle it
 * before reading a started Intent or a fragment.
 */
package com.alsato.emptyfolderclean.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.alsato.emptyfolderclean.R;
import com.alsato.emptyfolderclean.common.AppHelper;
import com.alsato.emptyfolderclean.common.AppSettings;
import com.alsato.emptyfolderclean.ui.activity.sd.RequireDocumentApiPermissionActivity;
import com.alsato.emptyfolderclean.ui.dialog.RateStarsDialog;
import com.alsato.emptyfolderclean.ui.dialog.ShareToFbDialog;
import com.welvelix.common.storage.StorageUtils;
import com.welvelix.common.ui.thinklist.TextToggleItemView;
import com.welvelix.common.permissionguide.PermissionGuideManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.After;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /** The next test's MainApplication initialises the permission guide again, as a new process would. */
    @After
    public void endApp() {
        PermissionGuideManager.getInstance().guideDisplay = null;
        // Cleared after the test as well as before it, so a volume added by one test is not left
        // cached for the next.
        ReflectionHelpers.setStaticField(StorageUtils.class, "sCachedStorages", null);
    }

    /**
     * Its root backs the removable volume in the SD test; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder sdcard = new TemporaryFolder();
    private Context context;

    @Before
    public void setUp() {
        // The application context reaches the same preferences that the activity reads and writes,
        // so the values set here are what the activity sees.
        context = RuntimeEnvironment.getApplication();
        // Storage is looked up once per process; each test starts from its own storage layout.
        ReflectionHelpers.setStaticField(StorageUtils.class, "sCachedStorages", null);
    }

    private SettingsActivity start() {
        // setup() runs the activity through create, start and resume, so views and click listeners
        // are in place when this returns.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * The toggle's own click handler is called with a null view, so whatever that handler runs
     * must not use the view it is given.
     */
    private static void clickToggle(Activity activity, int id) {
        ((TextToggleItemView) activity.findViewById(id)).onClick(null);
    }

    private static Intent nextStarted(Activity activity) {
        // Idling first records an activity started from posted work; getNextStartedActivity also
        // consumes the Intent, so a later call returns the next one, or null.
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void androidFolderToggleSavesAndResetsScanTimeAndOnStartShowsSavedValue() {
        // Saved before the build so the first onStart shows the toggle on.
        AppSettings.setNeedToScanAndroidFolder(context, true);
        AppSettings.setLastScanFolderTime(context, 12345);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        TextToggleItemView toggle = controller.get().findViewById(11);
        assertTrue(toggle.getToggleButtonStatus());

        // One click turns the setting off and resets the stored scan time from 12345 to 0.
        clickToggle(controller.get(), 11);
        assertFalse(AppSettings.isNeedToScanAndroidFolder(context));
        assertEquals(0, AppSettings.getLastScanFolderTime(context));

        // The stored value is changed behind the activity's back; the toggle was off after the
        // click, so it reads on again only if onStart reloads the saved value.
        AppSettings.setNeedToScanAndroidFolder(context, true);
        controller.pause().stop().restart().start();
        assertTrue(toggle.getToggleButtonStatus());
    }

    @Test
    public void sdToggleAsksForPermissionAndARefusedResultTurnsItBackOff() throws Exception {
        StorageManager storageManager = context.getSystemService(StorageManager.class);
        // A mounted, removable volume rooted in the temporary folder gives the activity an SD
        // card, and the toggle with id 13 exists only then, which the next assertion checks.
        shadowOf(storageManager).addStorageVolume(new StorageVolumeBuilder("sd", sdcard.getRoot(), "SD card",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsRemovable(true).build());
        AppSettings.setNeedToScanSdFolder(context, false);
        AppSettings.setLastScanFolderTime(context, 12345);
        SettingsActivity activity = start();
        TextToggleItemView sdToggle = activity.findViewById(13);
        assertNotNull(sdToggle);

        // Turning the setting on saves true and zeroes the scan time at once, before any
        // permission answer, and then starts the permission screen.
        clickToggle(activity, 13);
        assertTrue(AppSettings.isNeedToScanSdFolder(context));
        assertEquals(0, AppSettings.getLastScanFolderTime(context));
        Intent request = nextStarted(activity);
        assertEquals(RequireDocumentApiPermissionActivity.class.getName(), request.getComponent().getClassName());

        // A cancelled result with no data rolls back both the stored setting and the toggle shown.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertFalse(AppSettings.isNeedToScanSdFolder(context));
        assertFalse(sdToggle.getToggleButtonStatus());
    }

    @Test
    public void shareStartsATextShareWithTheLinkOrTheFacebookDialog() {
        SettingsActivity activity = start();
        // With no matching package installed, the click starts a plain-text send whose text
        // carries the share link.
        activity.findViewById(21).performClick();
        Intent share = nextStarted(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://share.example/app"));

        // Once a package with this name is installed, the same click shows the ShareToFbDialog
        // fragment instead of starting an Intent; the fragment transaction commits only when the
        // looper is idled.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(context.getPackageManager()).installPackage(facebook);
        activity.findViewById(21).performClick();
        ShadowLooper.idleMainLooper();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("ShareToFBDialogFragment");
        assertTrue(dialog instanceof ShareToFbDialog);
    }

    @Test
    public void feedbackStartsAnEmailToTheFeedbackAddressWithADatedSubject() {
        SettingsActivity activity = start();
        activity.findViewById(22).performClick();
        Intent chooser = nextStarted(activity);
        // The email is wrapped in a chooser, so the SENDTO intent is read from its EXTRA_INTENT
        // extra.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("feedback@support.example", email.getData().getSchemeSpecificPart());
        // The subject must be the app name, version 1.0.0 and a timestamp of the form
        // yyyy/MM/dd-HH:mm:ss, each in square brackets.
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT)
                .matches("\\[EmptyFolderClean]\\[1\\.0\\.0]\\[\\d{4}/\\d\\d/\\d\\d-\\d\\d:\\d\\d:\\d\\d]"));
    }

    /**
     * Idles so that showing the dialog commits; the cast and tag lookup give null if the click
     * showed nothing under that tag.
     */
    private RateStarsDialog openRateDialog(SettingsActivity activity) {
        activity.findViewById(23).performClick();
        ShadowLooper.idleMainLooper();
        return (RateStarsDialog) activity.getSupportFragmentManager().findFragmentByTag("SettingsRateStarsDialogFragment");
    }

    @Test
    public void fiveStarsOpenTheStoreAndFewerTheEmailAndBothStopTheRatePrompt() {
        // Two launches are stored before the build; the assertion after the flag is removed
        // depends on the prompt being due at this count.
        AppSettings.setLaunchTimes(context, 2);
        SettingsActivity activity = start();
        // Five stars start a view of the store page whose URI begins with this app's package id.
        openRateDialog(activity).onRated(5);
        Intent store = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().startsWith("market://details?id=" + context.getPackageName()));
        assertFalse(AppHelper.shouldShowRatePrompt(context));

        // Removing only this key from the "main" preferences makes the prompt due again, which
        // shows the rating stopped the prompt through that key.
        context.getSharedPreferences("main", Context.MODE_PRIVATE).edit().remove("rate_never_show").commit();
        assertTrue(AppHelper.shouldShowRatePrompt(context));
        // Two stars start an email chooser instead, and set the same stop again.
        openRateDialog(activity).onRated(2);
        Intent email = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertFalse(AppHelper.shouldShowRatePrompt(context));
    }

    @Test
    public void privacyPolicyOpensItsShippedPage() throws Exception {
        SettingsActivity activity = start();
        activity.findViewById(24).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());

        // The started Intent is fed into a new activity, whose WebView must have loaded the
        // class's own URL constant.
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        WebView webView = policy.findViewById(R.id.wv_privacy_policy);
        assertEquals(PrivacyPolicyActivity.PRIVACY_POLICY_URL, shadowOf(webView).getLastLoadedUrl());
        try (InputStream page = context.getAssets().open("privacy_policy.html")) {
            // read() gives -1 at the end of the stream, so a positive first byte proves the asset
            // exists and is not empty.
            assertTrue(page.read() > 0);
        }
    }
}
