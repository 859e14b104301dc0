package com.welvelix.common.analytics.tracker;

import android.app.Activity;

import java.util.Map;

/**
 * 统计接口。
 */
@SuppressWarnings("unused")
public interface Tracker {

    /**
     * 初始化，每个 Tracker 最多初始化一次
     */
    void initialize();


    /**
     * Attributes may be null; implementations should accept a null map.
     */
    void trackEvent(String eventName, Map<String, String> attributes);

    /**
     * 上报 Page View 给统计服务器
     *
     * @param activity 当前页面的 Activity
     */
    void trackPageView(Activity activity);
}
