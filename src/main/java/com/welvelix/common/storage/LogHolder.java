/*
 * Declares only a private class-scoped logger, with no other members.
 */
package com.welvelix.common.storage;

import com.welvelix.common.ThLog;

public class LogHolder {

    private static final ThLog LOG = ThLog.getLogger(LogHolder.class);
}
