package com.welvelix.common.storage.rom;

import android.text.TextUtils;

import com.welvelix.common.ThLog;
import com.welvelix.common.storage.SystemUtils;

public final class OppoRom extends RomVendor.Base {
    private static final ThLog sLogger = ThLog.create(ThLog.decrypt("281F1F0B0A131F0B1C"));

    public static boolean isColorOs() {
        return !TextUtils.isEmpty(SystemUtils.getSystemProperty("ro.build.version.opporom"));
    }

    /**
     * Returns true when the version is 3.0.0 or newer. For example, "V2.1" gives false and "v3.0"
     * gives true. A third field of 0 or more keeps it true, so "v3.0.0" returns true as well. A
     * missing or unparsable property logs an error and also yields true.
     */
    public static boolean isColorOsNewerThan30() {
        // Compares the value of "ro.build.version.opporom" (such as "v3.0.0") with 3.0.0
        try {
            String version = SystemUtils.getSystemProperty("ro.build.version.opporom").toLowerCase().replace("v", "");
            String[] versionSplits = version.split("\\.");

            int len = versionSplits.length;
            for (int i = 0; i < len; i++) {
                Integer versionNumber = Integer.valueOf(versionSplits[i]);

                switch (i) {
                    case 0: {
                        if (versionNumber != 3) {
                            return versionNumber.compareTo(3) > 0;
                        }
                        break;
                    }
                    case 1: {
                        if (versionNumber != 0) {
                            return versionNumber.compareTo(0) > 0;
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }

            if (len > 2) {
                Integer minorVersionNumber = Integer.valueOf(versionSplits[2]);
                return minorVersionNumber.compareTo(0) >= 0;
            }
        } catch (Exception e) {
            sLogger.errorThrowable(e);
        }

        return true;
    }
}
