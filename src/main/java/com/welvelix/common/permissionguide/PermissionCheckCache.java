package com.welvelix.common.permissionguide;

import android.content.Context;

import com.welvelix.common.SharedPrefsHelper;

/**
 * Remembers per permission id whether the user went through its guide, for ids whose state the
 * system can't report.
 */
public final class PermissionCheckCache {
    private static final SharedPrefsHelper prefs = new SharedPrefsHelper("permission_guide");

    public static boolean isChecked(Context context, int id) {
        // For example, id 3 reads the key "checked_3" in the "permission_guide" store.
        return prefs.getBoolean(context, "checked_" + id);
    }
}
