package com.welvelix.common.ui.activity.tab;

/**
 * One tab of a TabManager.
 */
public final class TabInfo {
    public String tag;
    /**
     * Nothing here keeps this in step with TabManager's current tab; whoever changes one must
     * update the other.
     */
    public boolean selected;
}
