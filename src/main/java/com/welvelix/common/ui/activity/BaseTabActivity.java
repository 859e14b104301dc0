/*
 * A dialog-based activity base for tab screens that hides the title bar and locks phones to
 * portrait while letting tablets rotate freely. Tab handling goes through a TabManager that
 * subclasses assign to the public tabManager field. On every start it hides the badge on each
 * tab's custom view and flags the tab whose tag matches the manager's current tag as selected.
 * When saving state it writes the current tab's tag and position. Each step that touches tabs is
 * skipped while tabManager is null.
 */
package com.welvelix.common.ui.activity;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.Window;

import com.welvelix.common.activity.DialogActivity;
import com.welvelix.common.ui.R;
import com.welvelix.common.ui.activity.tab.TabInfo;
import com.welvelix.common.ui.activity.tab.TabManager;
import com.welvelix.common.ui.view.IconTitleLayout;

/**
 * Activity with support of tab-navigation.
 */
public abstract class BaseTabActivity extends DialogActivity {

    /**
     * Null until a subclass assigns it; onStart and onSaveInstanceState do no tab work while it is
     * null.
     */
    public TabManager tabManager;
    protected int theme;
    private ActivityHelper helper = new ActivityHelper();


    /**
     * Records the resource id before applying it, so the field always matches the last theme
     * requested through this method.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void setTheme(int resId) {
        this.theme = resId;
        super.setTheme(resId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate because Android only accepts window features before
        // content is set, so any content the superclass sets comes afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        Resources resources = getResources();
        // True means any orientation is allowed; false forces portrait.
        boolean isTablet = resources.getBoolean(R.bool.is_tablet);
        if (isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Hide the tab badges and mark the current tab as selected
        if (this.tabManager != null) {
            TabManager manager = this.tabManager;
            int tabCount = manager.tabLayout.getTabCount();
            for (int position = 0; position < tabCount; position++) {
                // A tab with no TabInfo, or one without a custom view, is skipped rather than
                // having its badge hidden.
                TabInfo tabInfo = manager.adapter.tabs.get(position);
                TabLayout.Tab tab = manager.tabLayout.getTabAt(position);
                if (tab != null) {
                    // The custom view must be an IconTitleLayout, or this cast throws
                    // ClassCastException.
                    IconTitleLayout tabView = (IconTitleLayout) tab.getCustomView();
                    if (tabInfo != null && tabView != null) {
                        tabView.badgeView.setVisibility(View.GONE);
                    }
                }
            }
            TabManager.TabsAdapter adapter = manager.adapter;
            String currentTabTag = manager.currentTabTag;
            TabInfo currentTab = null;
            // With no saved tag or no tab collection, no tab gets marked as selected.
            if (currentTabTag != null && adapter.tabs != null) {
                int size = adapter.tabs.size();
                for (int i = 0; i < size; i++) {
                    // Entries are read by index through their keys, and the first tab whose tag
                    // equals the current tag wins, so later tabs with the same tag are never
                    // marked.
                    TabInfo tabInfo = adapter.tabs.get(adapter.tabs.keyAt(i));
                    if (currentTabTag.equals(tabInfo.tag)) {
                        currentTab = tabInfo;
                        break;
                    }
                }
            }
            if (currentTab != null) {
                currentTab.selected = true;
            }
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (tabManager != null) {
            // Code that restores the selected tab must read these same two keys.
            outState.putString("current_tab_tag", tabManager.currentTabTag);
            outState.putInt("current_tab_position", tabManager.currentTabPosition);
        }

        super.onSaveInstanceState(outState);
    }
}
