package com.welvelix.common.permissionguide;

import android.app.Activity;

/**
 * Opens the settings screen of one permission entry.
 */
public interface GuideLauncher {
    /**
     * The given activity is the one the settings screen is opened from.
     */
    void launch(Activity activity);
}
