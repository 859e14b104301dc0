/*
 * Keeps one boolean per permission group in the runtime_permission preferences, under the key
 * choose_always_denied_ followed by the group's key.
 */
package com.welvelix.common.runtimepermissionguide.util;

import android.content.Context;

import com.welvelix.common.SharedPrefsHelper;
import com.welvelix.common.runtimepermissionguide.model.PermissionGroup;

/**
 * Check if user always deny permission
 */
public final class AlwaysDeniedStore {
    private static final SharedPrefsHelper prefs = new SharedPrefsHelper("runtime_permission");

    /**
     * Returns what SharedPrefsHelper.putBoolean reports; the callers in this flow ignore it.
     */
    public static boolean setAlwaysDenied(Context context, PermissionGroup perm, boolean alwaysDenied) {
        return prefs.putBoolean(context, buildKey(perm.key), alwaysDenied);
    }

    public static boolean isAlwaysDenied(Context context, PermissionGroup perm) {
        return prefs.getBoolean(context, buildKey(perm.key));
    }

    private static String buildKey(String key) {
        return "choose_always_denied_" + key;
    }
}
