/*
 * Drives the runtime-permission request screen and checks what it reports through the result
 * broadcast. setUp registers a RuntimePermissionHelper's receiver on the application and collects
 * each reported boolean into results. start() launches the screen for the storage group, and
 * tapGrant presses the latest dialog's positive button. Each test then checks results, the
 * permission request or the started intents. The last test plays the guide activity's looping
 * animation frame by frame on a paused choreographer and checks what cancelling it does to the
 * grant view.
 */
package com.welvelix.common.runtimepermissionguide.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.welvelix.common.permissionguide.GuideResource;
import com.welvelix.common.permissionguide.R;
import com.welvelix.common.permissionguide.PermissionGuideManager;
import com.welvelix.common.runtimepermissionguide.model.PermissionGroup;
import com.welvelix.common.runtimepermissionguide.util.AlwaysDeniedStore;
import com.welvelix.common.runtimepermissionguide.util.RuntimePermissionHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RuntimePermissionRequestActivityTest {
    /**
     * One-permission group. The same array is granted, requested and handed back to the result
     * callback.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled in arrival order by the helper's callback, so List.of(true) means exactly one result,
     * a success.
     */
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() {
        RuntimePermissionHelper helper = new RuntimePermissionHelper(app);
        helper.resultCallback = results::add;
        // Without a receiver registered for this action, nothing would reach the callback and
        // results would stay empty.
        app.registerReceiver(helper.permissionsResultReceiver, new IntentFilter("intent_runtime_permission_result"));
    }

    /** The next test's MainApplication sets up the guide again, as a new process would. */
    @After
    public void tearDown() {
        PermissionGuideManager.getInstance().guideDisplay = null;
    }

    /**
     * The group goes in as a String array and the caller as a string resource id. Idling lets
     * whatever the screen posts while starting run before the test inspects it.
     */
    private RuntimePermissionRequestActivity start() {
        Intent intent = new Intent(app, RuntimePermissionRequestActivity.class)
                .putExtra("key_from_activity", R.string.app_name)
                .putExtra("key_permission_groups", STORAGE);
        RuntimePermissionRequestActivity activity = Robolectric.buildActivity(RuntimePermissionRequestActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The cast fails unless the latest dialog is a support AlertDialog. Idling afterwards runs
     * whatever the click posts.
     */
    private static void tapGrant() {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedGroupReportsSuccessAtOnce() {
        shadowOf(app).grantPermissions(STORAGE);

        RuntimePermissionRequestActivity activity = start();

        assertEquals(List.of(true), results);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedGroupReportsFailure() {
        RuntimePermissionRequestActivity activity = start();
        tapGrant();
        // The screen's permission request is expected to use this request code, and the same code
        // is passed back below.
        assertEquals(11145, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Robolectric does not answer permission requests, so the test calls the result method
        // itself with a denial.
        activity.onRequestPermissionsResult(11145, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(false), results);
    }

    @Test
    public void groupDeniedForGoodOpensAppDetailsAndTheGuideOverlay() {
        // Storage is marked as denied for good before the screen starts, so pressing grant is
        // expected to take the settings path instead of a new request.
        AlwaysDeniedStore.setAlwaysDenied(app, PermissionGroup.STORAGE, true);
        RuntimePermissionRequestActivity activity = start();
        tapGrant();

        // The app-details screen is started for result with the same request code as a normal
        // permission request.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(11145, settings.requestCode);

        // 500 ms of looper time lets a delayed start of the guide overlay run before its intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(RuntimePermissionGuideActivity.class.getName(), guide.getComponent().getClassName());
        // equals compares the extra against List.of by content.
        assertEquals(List.of(PermissionGroup.STORAGE), guide.getSerializableExtra("permission_groups"));
    }

    /** Moves the clock in 100 ms steps, so each step draws a frame of the animation. */
    private static void play(int steps) {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void guideAnimationStopsWhenCancelledInItsSecondPhase() {
        // Frames run only as the clock moves, so the endless guide loop cannot keep idle() busy.
        ShadowChoreographer.setPaused(true);
        // putExtra needs a Serializable static type, which ArrayList has and List does not.
        Intent intent = new Intent(app, RuntimePermissionGuideActivity.class)
                .putExtra("permission_groups", new ArrayList<>(List.of(PermissionGroup.STORAGE)));
        RuntimePermissionGuideActivity guide = Robolectric.buildActivity(RuntimePermissionGuideActivity.class, intent).setup().get();
        View grantView = guide.findViewById(GuideResource.IdRes.v_grant_permission);
        // The second phase starts by showing the grant view, then fades it in.
        for (int i = 0; i < 50 && grantView.getVisibility() != View.VISIBLE; i++) {
            // The wait is capped at 50 steps, 5 s of looper time. If the view never shows, the
            // test still goes on and the alpha check decides.
            play(1);
        }
        // Five more 100 ms frames move into the second phase before the cancel.
        play(5);

        guide.guideView.cancelAnimation();
        // 30 more frames give any animation still running 3 s to change alpha, so the exact check
        // below sees where the cancel left the view.
        play(30);

        // A delta of 0 demands exactly full opacity.
        assertEquals(1f, grantView.getAlpha(), 0f);
    }
}
