/*
 * Checks what MainApplication, started from the manifest, has done by the time a test runs. This
 * covers the stored install values and the crash, analytics and permission-guide singletons.
 */
package com.alsato.emptyfolderclean.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alsato.emptyfolderclean.common.AppSettings;
import com.alsato.emptyfolderclean.ui.activity.MainActivityTest;
import com.welvelix.common.CrashHandler;
import com.welvelix.common.analytics.AnalyticsManager;
import com.welvelix.common.permissionguide.PermissionGuideManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @After
    public void tearDown() {
        // Clears the permission guide so the next test's application can set it up again.
        MainActivityTest.endApp();
    }

    @Test
    public void firstStartStoresFreshInstallValuesAndInstallsTheServices() {
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(app instanceof MainApplication);
        // Reads false because start-up has already stored the first install.
        assertFalse(AppSettings.isFreshInstall(app));
        assertTrue(AppSettings.getInstallTime(app) > 0);
        // The app's default promotion source.
        assertEquals("Global", AppSettings.getPromotionSource(app));
        assertEquals(1, AppSettings.getFreshInstallVersionCode(app));
        assertTrue(AppSettings.getUserRandomNumber(app) >= 0);
        // Start-up installs the crash handler as the default handler for uncaught exceptions.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertSame(app, AnalyticsManager.getInstance().application);
        // Start-up has registered at least one tracker with the analytics manager.
        assertFalse(AnalyticsManager.getInstance().pendingTrackers.isEmpty());
        assertNotNull(PermissionGuideManager.getInstance().guideDisplay);
    }
}
