/*
 * An enum of runtime permission groups, each with a key, a label string resource and the manifest
 * permissions it covers. STORAGE is its only constant, holding read and write external storage.
 */
package com.welvelix.common.runtimepermissionguide.model;

import android.Manifest;

import com.welvelix.common.permissionguide.R;

/**
 * The runtime permissions the app asks for, grouped as the system settings show them.
 */
public enum PermissionGroup {
    STORAGE("storage", R.string.runtime_permission_storage,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    public final String key;
    public final int nameResId;
    public final String[] permissions;

    PermissionGroup(String key, int nameResId, String... permissions) {
        this.key = key;
        this.nameResId = nameResId;
        this.permissions = permissions;
    }

    public static PermissionGroup[] getAll() {
        // values() returns a new array on each call, so a caller that changes it does not affect
        // the enum or other callers.
        return values();
    }
}
