/*
 * Permission entry that reads status through a PermissionProvider, opens settings through a
 * GuideLauncher and reads the granted state from PermissionCheckCache by id.
 */
package com.welvelix.common.permissionguide.entry;

import android.app.Activity;
import android.content.Context;

import com.welvelix.common.permissionguide.GuideLauncher;
import com.welvelix.common.permissionguide.PermissionCheckCache;
import com.welvelix.common.permissionguide.PermissionProvider;

public final class SimplePermissionEntry extends PermissionEntry {
    private int id;
    private PermissionProvider checker;
    /**
     * Public and left unset by the constructor; it must be assigned before openSettings is called.
     */
    public GuideLauncher opener;

    public SimplePermissionEntry(PermissionProvider checker, int id) {
        this.checker = checker;
        this.id = id;
    }

    @Override
    public final int getId() {
        return id;
    }

    @Override
    public final boolean isGranted(Context context) {
        // Reads the cache rather than checker, so the result can disagree with getStatus for the
        // same id.
        return PermissionCheckCache.isChecked(context, id);
    }

    @Override
    public final int getStatus(Context context) {
        return checker.getPermissionStatus(context, id);
    }

    @Override
    public final void openSettings(Activity activity) {
        opener.launch(activity);
    }
}
