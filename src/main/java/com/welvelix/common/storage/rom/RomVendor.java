/*
 * Holds the empty Base type that each vendor ROM helper class extends.
 */
package com.welvelix.common.storage.rom;

import com.welvelix.common.ThLog;

public final class RomVendor {
    private static final ThLog sLogger = ThLog.create(ThLog.decrypt("350002312B0E1A142C000A2B15190B030A16"));

    protected static class Base {
    }
}
