/*
 * Activity base that reports lifecycle steps to analytics when its ActivityHolder is enabled.
 * onStart asks each tracker in AnalyticsManager's pendingTrackers to record a page view for this
 * activity. onResume, onPause and onStop make sure the manager's application is set and write a
 * debug line.
 */
package com.welvelix.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welvelix.common.analytics.AnalyticsManager;
import com.welvelix.common.analytics.tracker.Tracker;

/**
 * Activity 基类，在生命周期回调中通知事件跟踪。
 */
public abstract class TrackedActivity extends AppCompatActivity {

    private ActivityHolder tracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created after super.onCreate. The other callbacks read tracker without a null check, so
        // they rely on onCreate having run first.
        tracker = new ActivityHolder(this);
        tracker.enabled = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (tracker.enabled) {
            AnalyticsManager manager = AnalyticsManager.getInstance();
            Activity activity = tracker.activity;

            // ensureApplicationSet is called before the tracker list is walked, here and in the
            // other callbacks.
            manager.ensureApplicationSet();
            for (Tracker eachTracker : manager.pendingTrackers) {
                eachTracker.trackPageView(activity);
            }

            AnalyticsManager.LOG.debug("activityStart, activity: " + activity.getClass().getName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tracker.enabled) {
            AnalyticsManager manager = AnalyticsManager.getInstance();
            Activity activity = tracker.activity;
            manager.ensureApplicationSet();
            for (Tracker eachTracker : manager.pendingTrackers) {
            }
            AnalyticsManager.LOG.debug("activityResume, activity: " + activity.getClass().getName());
        }
    }

    @Override
    public void onPause() {
        // Reporting happens before super.onPause here, and before super.onStop in onStop.
        if (tracker.enabled) {
            AnalyticsManager manager = AnalyticsManager.getInstance();
            Activity activity = tracker.activity;
            manager.ensureApplicationSet();
            for (Tracker eachTracker : manager.pendingTrackers) {
            }
            AnalyticsManager.LOG.debug("activityPause, activity: " + activity.getClass().getName());
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (tracker.enabled) {
            AnalyticsManager manager = AnalyticsManager.getInstance();
            Activity activity = tracker.activity;
            manager.ensureApplicationSet();
            for (Tracker eachTracker : manager.pendingTrackers) {
            }
            AnalyticsManager.LOG.debug("activityStop, activity: " + activity.getClass().getName());
        }

        super.onStop();
    }
}
