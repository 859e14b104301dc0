/*
 * Abstract permission entry that pairs an integer id with a granted check, a status query and an
 * action that opens its settings screen.
 */
package com.welvelix.common.permissionguide.entry;

import android.app.Activity;
import android.content.Context;

public abstract class PermissionEntry {
    public Callback callback;

    public abstract int getId();

    public abstract boolean isGranted(Context context);

    public abstract int getStatus(Context context);

    public abstract void openSettings(Activity activity);

    public interface Callback {
    }
}
