/*
 * Tests MiscInfoDebugActivity with the developer door open and a stored launch count of 5, both
 * set before the build so the first display shows them. One test picks launch-count actions from
 * the dialog's list and checks the saved count and the row text; the other clicks the channel row
 * twice and checks the saved channel and promotion source after each flip.
 */
package com.alsato.emptyfolderclean.ui.activity.developer;

import static com.alsato.emptyfolderclean.ui.activity.developer.DeveloperActivityTest.find;
import static com.alsato.emptyfolderclean.ui.activity.developer.DeveloperActivityTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;

import com.alsato.emptyfolderclean.common.AppSettings;
import com.alsato.emptyfolderclean.common.ChannelHelper;
import com.welvelix.common.permissionguide.PermissionGuideManager;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Started directly, behind an already opened developer door. */
@RunWith(RobolectricTestRunner.class)
public class MiscInfoDebugActivityTest {
    /** The next test's MainApplication initialises the permission guide again, as a new process would. */
    @After
    public void endApp() {
        PermissionGuideManager.getInstance().guideDisplay = null;
    }

    private Context context;
    private MiscInfoDebugActivity activity;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppSettings.openDeveloperDoor(context);
        AppSettings.setLaunchTimes(context, 5);
        activity = Robolectric.buildActivity(MiscInfoDebugActivity.class).setup().get();
    }

    /**
     * Clicks row 1, idles so the dialog shows, picks the list item at the given position, then
     * idles again so the saved count reaches the row.
     */
    private void chooseLaunchCountAction(int position) {
        activity.findViewById(1).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("LaunchCountDialogFragment");
        ListView items = find(dialog.getDialog().getWindow().getDecorView(), ListView.class);
        items.performItemClick(items.getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void launchCountDialogIncreasesAndResetsTheCount() {
        // Position 1 adds one launch, so the count goes from 5 to 6.
        chooseLaunchCountAction(1);
        assertEquals(6, AppSettings.getLaunchTimes(context));
        assertTrue(rowText(activity.findViewById(1)).contains("6|"));
        // Position 0 resets the count to 0.
        chooseLaunchCountAction(0);
        assertEquals(0, AppSettings.getLaunchTimes(context));
        assertTrue(rowText(activity.findViewById(1)).contains("0|"));
    }

    @Test
    public void initialChannelFlipsBetweenNineAppsAndGlobalWithThePromotionSource() {
        // Each click switches to the other channel, and the saved promotion source matches the
        // channel's enum name.
        activity.findViewById(2).performClick();
        assertEquals(ChannelHelper.Channel.NineApps, ChannelHelper.getSavedChannel(context));
        assertEquals("NineApps", AppSettings.getPromotionSource(context));
        assertTrue(rowText(activity.findViewById(2)).contains("NineApps|"));

        activity.findViewById(2).performClick();
        assertEquals(ChannelHelper.Channel.Global, ChannelHelper.getSavedChannel(context));
        assertEquals("Global", AppSettings.getPromotionSource(context));
        // After the second click the channel text is looked for in the row with id 41.
        assertTrue(rowText(activity.findViewById(41)).contains("Global|"));
    }
}
