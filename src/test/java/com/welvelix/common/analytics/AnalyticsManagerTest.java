/*
 * Checks that analytics events reach the Firebase tracker, read back from the FirebaseAnalytics
 * tag that ShadowLog records. Before each test the shared AnalyticsManager gets the application
 * and one FirebaseTracker, which is both queued in pendingTrackers and registered. One test sends
 * an event directly; the other starts UpdateDialogActivity and expects a page view named after the
 * activity class.
 */
package com.welvelix.common.analytics;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.welvelix.common.analytics.tracker.FirebaseTracker;
import com.welvelix.common.appupdate.UpdateController;
import com.welvelix.common.appupdate.UpdateDialogActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
// MainApplication's start may run once per process (its permission-guide init throws on a second
// run), and Robolectric starts the application for every test; the test hands in what it sets up.
@Config(application = android.app.Application.class)
public class AnalyticsManagerTest {
    private Application app;

    @Before
    public void registerFirebaseTracker() {
        // The way MainApplication sets analytics up.
        app = RuntimeEnvironment.getApplication();
        AnalyticsManager manager = AnalyticsManager.getInstance();
        manager.application = app;
        FirebaseTracker tracker = new FirebaseTracker(app);
        manager.pendingTrackers.add(tracker);
        manager.registerTracker(tracker);
    }

    private static boolean firebaseLogged(String... parts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            boolean all = true;
            for (String part : parts) {
                // An item matches only if its message contains every part; with no parts at all,
                // any logged item matches.
                all &= item.msg.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void sendEventReachesRegisteredFirebaseTracker() {
        AnalyticsManager.getInstance().sendEvent("open-main-page", Collections.singletonMap("from", "test"));

        // The dashes in the sent name are expected as underscores in the logged name.
        assertTrue(firebaseLogged("name=open_main_page", "from=test"));
    }

    @Test
    public void activityStartSendsItsPageView() {
        // Stubs the update config with version 1 and no download available before the dialog
        // activity starts.
        UpdateController.getInstance().updateConfig = new UpdateController.VersionInfoProvider() {
            public int getVersionCode() { return 1; }
            public int getNotificationColor() { return 0; }
            public String getNotificationTitle() { return "title"; }
            public boolean isDownloadAvailable() { return false; }
        };
        Intent intent = new Intent(app, UpdateDialogActivity.class)
                .putExtra("version_info", new UpdateController.UpdateInfo());

        // Only create and start run, so the page view must already be sent by the start step.
        Robolectric.buildActivity(UpdateDialogActivity.class, intent).create().start();

        assertTrue(firebaseLogged("name=page_view", "view_name=" + UpdateDialogActivity.class.getName()));
    }
}
