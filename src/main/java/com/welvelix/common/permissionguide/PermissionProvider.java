/*
 * Base for the vendor strategies. Subclasses supply the permission ids they guide, how to read
 * each id's status and how to open its settings. The base adds the window type for overlays and
 * wraps an id as an entry that can open its own settings screen.
 */
package com.welvelix.common.permissionguide;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import com.welvelix.common.permissionguide.entry.PermissionEntry;
import com.welvelix.common.permissionguide.entry.SimplePermissionEntry;

import java.util.Set;

/**
 * One phone maker's way to list, check and open the guided permissions. Status is 1 granted, 0 not
 * granted, -1 unknown.
 */
public abstract class PermissionProvider {

    public abstract Set<Integer> getPermissionIds();

    public abstract void openSettings(Activity activity, PermissionEntry entry);

    public abstract int getPermissionStatus(Context context, int id);

    /**
     * Window type of the floating tip.
     */
    public int getOverlayWindowType() {
        // On Android 8.0 and up apps must use TYPE_APPLICATION_OVERLAY for overlay windows; older
        // versions take TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return WindowManager.LayoutParams.TYPE_PHONE;
    }

    public PermissionEntry getPermissionItem(int id) {
        // Declared final so the launcher below can capture it. Launching then calls openSettings
        // with this same entry. Each call builds a new entry and launcher.
        final SimplePermissionEntry entry = new SimplePermissionEntry(this, id);
        entry.opener = new GuideLauncher() {
            @Override
            public void launch(Activity activity) {
                openSettings(activity, entry);
            }
        };
        return entry;
    }
}
