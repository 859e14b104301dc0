/*
 * Reports a vendor device when Build.MODEL contains a fixed lowercase substring, matched
 * case-sensitively, or when a specific package is installed.
 */
package com.welvelix.common.storage.rom;

import android.os.Build;

import com.welvelix.common.AppGlobals;
import com.welvelix.common.ThLog;
import com.welvelix.common.storage.SystemUtils;

public final class VivoRom extends RomVendor.Base {
    private static final ThLog sLogger = ThLog.create(ThLog.decrypt("3106190B0A131F0B1C"));

    public static boolean isVivo() {
        return Build.MODEL.contains("vivo") || SystemUtils.isPackageInstalled(AppGlobals.appContext, "com.iqoo.secure");
    }
}
