package com.welvelix.common.ui.activity.tab;

import android.support.design.widget.TabLayout;
import android.util.SparseArray;

/**
 * Links a TabLayout with the tabs of its adapter and keeps the current tab, which BaseTabActivity
 * saves with the activity state.
 */
public final class TabManager {

    public TabLayout tabLayout;
    public TabsAdapter adapter;
    public String currentTabTag;
    /**
     * This is stored apart from currentTabTag, so set both together.
     */
    public int currentTabPosition;

    public static final class TabsAdapter {
        /**
         * Tabs by position.
         */
        public SparseArray<TabInfo> tabs = new SparseArray<>();
    }
}
