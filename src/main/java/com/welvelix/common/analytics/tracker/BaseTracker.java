/*
 * Shared page-view reporting: the activity's fully qualified class name becomes the view_name
 * parameter of a page_view event sent through the subclass's trackEvent.
 */
package com.welvelix.common.analytics.tracker;

import android.app.Activity;

import com.welvelix.common.analytics.AnalyticsManager;

/**
 * 统计基类。
 */
public abstract class BaseTracker implements Tracker {

    @Override
    public final void trackPageView(Activity activity) {
        String viewName = activity.getClass().getName();
        trackEvent("page_view", new AnalyticsManager.EventBuilder()
                .addParameter("view_name", viewName)
                .parameters);
    }
}
