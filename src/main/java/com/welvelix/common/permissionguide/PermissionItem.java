package com.welvelix.common.permissionguide;

import android.graphics.drawable.Drawable;

/**
 * The guided app as the guide dialogs show it: its title, colour and icons.
 */
public interface PermissionItem {
    String getTitle();

    int getColor();

    Drawable getIcon();

    /**
     * The icon for the selected state; getIcon gives the normal one.
     */
    Drawable getIconSelected();
}
