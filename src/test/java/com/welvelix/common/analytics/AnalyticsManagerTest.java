package com.welvelix.common.analytics;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welvelix.common.analytics.tracker.FirebaseTracker;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AnalyticsManagerTest {

    @Test
    public void sendEventReachesRegisteredFirebaseTracker() {
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsManager manager = AnalyticsManager.getInstance();
        manager.application = app;
        FirebaseTracker tracker = new FirebaseTracker(app);
        manager.pendingTrackers.add(tracker);
        manager.registerTracker(tracker);

        manager.sendEvent("open-main-page", Collections.singletonMap("from", "test"));

        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            logged |= item.msg.contains("name=open_main_page") && item.msg.contains("from=test");
        }
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").toString(), logged);
    }
}
