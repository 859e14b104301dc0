/*
 * Vendor checks: one matches a substring of the lower-cased Build.BRAND, and the other two report
 * whether a given package is installed, queried through the global app context.
 */
package com.welvelix.common.storage.rom;

import android.os.Build;

import com.welvelix.common.AppGlobals;
import com.welvelix.common.storage.SystemUtils;

public final class SamsungRom extends RomVendor.Base {

    public static boolean isSamsung() {
        return Build.BRAND.toLowerCase().contains("samsung");
    }

    public static boolean hasSamsungLool() {
        return SystemUtils.isPackageInstalled(AppGlobals.appContext, "com.samsung.android.lool");
    }

    public static boolean hasSamsungSmPackage() {
        return SystemUtils.isPackageInstalled(AppGlobals.appContext, "com.samsung.android.sm");
    }
}
