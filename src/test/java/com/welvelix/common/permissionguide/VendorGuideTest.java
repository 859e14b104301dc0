/*
 * Checks, under Robolectric, that the permission guide provider chosen for a faked device brand,
 * model or ROM property opens the expected settings screen for a given item and then starts the
 * guide dialog activity showing the expected message. Each test fakes the device, calls
 * openSettings on an item and checks the started intents. assertGuideShows then advances the main
 * looper, takes the guide intent, builds that dialog activity and searches the dialog's view tree
 * for the formatted message.
 */
package com.welvelix.common.permissionguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.permissionguide.vendor.OppoPermissionUtil;
import com.welvelix.common.permissionguide.vendor.SamsungPermissionUtil;

import java.time.Duration;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VendorGuideTest {
    private Activity activity;

    @Before
    public void setUp() {
        // The provider sits in a static field that outlives one test. Clearing it means the brand,
        // model or property each test fakes is in place before its first getProvider call, which
        // is what the instanceof checks rely on.
        ReflectionHelpers.setStaticField(PermissionGuideManager.class, "provider", null);
        // setup() takes the plain activity through create, start and resume, so openSettings gets
        // a resumed activity whose started intents the shadow records.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The next test's MainApplication sets up the guide again, as a new process would. */
    @After
    public void tearDown() {
        PermissionGuideManager.getInstance().guideDisplay = null;
    }

    @Test
    public void samsungOverlayOpensOverlaySettingsThenFindAndEnableGuide() {
        ShadowBuild.setBrand("samsung");
        assertTrue(PermissionGuideManager.getProvider() instanceof SamsungPermissionUtil);
        // Under this provider, item 1 is the one whose settings intent carries the
        // overlay-permission action.
        PermissionGuideManager.getProvider().getPermissionItem(1).openSettings(activity);

        // getNextStartedActivity consumes the intent it returns. Taking the settings intent here
        // leaves the guide intent for assertGuideShows to read.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        assertGuideShows(R.string.dialog_msg_find_and_enable);
    }

    @Test
    public void vivoAutoStartOpensIManagerThenVivoAutoStartGuide() {
        // Only the model string is faked. The provider picked from it must open the launcher
        // activity of the package registered below.
        ShadowBuild.setModel("vivo X21");
        // Registering a launcher activity for the package lets the package manager resolve its
        // MAIN/LAUNCHER intent. Without it there would be no component for the assertion below to
        // read.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.iqoo.secure";
        launcher.activityInfo.name = "com.iqoo.secure.MainActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.iqoo.secure"), launcher);

        PermissionGuideManager.getProvider().getPermissionItem(2).openSettings(activity);

        assertEquals("com.iqoo.secure", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertGuideShows(R.string.dialog_msg_vivo_how_to_enable_auto_start);
    }

    @Test
    public void colorOs300AutoStartOpensTheSafeCenter() {
        // Only the ROM-version system property is faked. The check below expects that property
        // alone to select OppoPermissionUtil.
        ShadowSystemProperties.override("ro.build.version.opporom", "V3.0.0");
        assertTrue(PermissionGuideManager.getProvider() instanceof OppoPermissionUtil);
        PermissionGuideManager.getProvider().getPermissionItem(2).openSettings(activity);

        // Guide 49 goes above the safe center, which opens first.
        assertEquals(49, shadowOf(activity).getNextStartedActivity().getIntExtra("SayWhat", 0));
        // The first call consumed the guide intent with its int extra. This second call consumes
        // the intent started before it.
        assertEquals("com.coloros.safecenter", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    private void assertGuideShows(int messageResId) {
        // idleFor runs main-looper tasks that fall due within two seconds, so a guide start posted
        // with a delay of up to two seconds has run before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonGuideDialogActivity.class.getName(), guide.getComponent().getClassName());

        // The dialog activity is built from the captured intent, so it gets the extras the guide
        // was started with. The idle that follows lets its dialog show.
        Robolectric.buildActivity(CommonGuideDialogActivity.class, guide).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The expected text is the message resource formatted with the current item's title and
        // passed through Html.fromHtml, so it is compared as rendered plain text rather than
        // markup. The same string also serves as the assertion's failure message.
        String message = Html.fromHtml(activity.getString(messageResId, PermissionGuideManager.getInstance().getItem().getTitle())).toString();
        assertTrue(message, showsText(dialog.getWindow().getDecorView(), message));
    }

    /**
     * Depth-first search that returns true at the first TextView whose text equals the string
     * exactly. A view that is neither a matching TextView nor a ViewGroup yields false; for
     * example, a decor view holding a title and a message TextView returns true on reaching the
     * message.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
