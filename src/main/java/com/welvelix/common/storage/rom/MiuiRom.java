/*
 * Reads a vendor UI version system property. isMiui is true for any non-empty value, and the V6
 * and V7 checks compare it case-insensitively, so "V7" matches "v7" but "v7.1" does not.
 */
package com.welvelix.common.storage.rom;

import android.text.TextUtils;

import com.welvelix.common.ThLog;
import com.welvelix.common.storage.SystemUtils;

public final class MiuiRom extends RomVendor.Base {
    private static final ThLog sLogger = ThLog.create(ThLog.decrypt("2A061A0D0A131F0B1C"));

    public static boolean isMiui() {
        return !TextUtils.isEmpty(SystemUtils.getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isMiuiV6() {
        return "v6".equalsIgnoreCase(SystemUtils.getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isMiuiV7() {
        return "v7".equalsIgnoreCase(SystemUtils.getSystemProperty("ro.miui.ui.version.name"));
    }
}
