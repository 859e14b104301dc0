/*
 * Detects a vendor ROM: true when a version system property is non-empty or a specific system
 * package is installed. getEmuiVersion returns that raw property value.
 */
package com.welvelix.common.storage.rom;

import android.text.TextUtils;

import com.welvelix.common.AppGlobals;
import com.welvelix.common.ThLog;
import com.welvelix.common.storage.SystemUtils;

public final class HuaweiRom extends RomVendor.Base {
    private static final ThLog sLogger = ThLog.create(ThLog.decrypt("2F1A0E133A0E2313060317"));

    public static boolean isEmui() {
        return !TextUtils.isEmpty(SystemUtils.getSystemProperty("ro.build.version.emui")) || SystemUtils.isPackageInstalled(AppGlobals.appContext, "com.huawei.systemmanager");
    }

    public static String getEmuiVersion() {
        return SystemUtils.getSystemProperty("ro.build.version.emui");
    }
}
