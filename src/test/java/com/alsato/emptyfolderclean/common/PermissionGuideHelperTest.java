/*
 * Checks the permission guide that start-up sets up. A second init must throw. With its cached
 * provider and guide cleared, a device whose brand is generic must open the standard usage-access
 * settings.
 */
package com.alsato.emptyfolderclean.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;

import com.welvelix.common.permissionguide.PermissionGuideManager;
import com.welvelix.common.permissionguide.vendor.OtherPermissionUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionGuideHelperTest {

    /** The next test's MainApplication sets up the guide again, as a new process would. */
    @After
    public void tearDown() {
        // Clearing the display lets the next test's MainApplication set up the guide without the
        // second-init error.
        PermissionGuideManager.getInstance().guideDisplay = null;
    }

    @Test
    public void initPermissionGuideAgainAfterStartUpThrows() {
        // Start-up has already set up the guide with the app's name as the item title.
        assertEquals("Empty Folder Clean", PermissionGuideManager.getInstance().getItem().getTitle());

        assertThrows(IllegalStateException.class,
                () -> PermissionGuideHelper.initPermissionGuide(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void unknownMakerOpensTheGenericUsageAccessSettings() {
        ShadowBuild.setBrand("generic");
        // Clears the cached provider and guide, so both are rebuilt for the brand set just above
        // instead of reusing the ones made at start-up.
        ReflectionHelpers.setStaticField(PermissionGuideManager.class, "provider", null);
        ReflectionHelpers.setStaticField(PermissionGuideHelper.class, "permissionGuide", null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        PermissionGuideHelper.showUsageGuide(activity);

        // The provider chosen for an unrecognised brand.
        assertTrue(PermissionGuideManager.getProvider() instanceof OtherPermissionUtil);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
