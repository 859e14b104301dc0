/*
 * Adds no startup behavior; it only holds a logger for this class.
 */
package com.alsato.emptyfolderclean.application.init;

import com.welvelix.common.ThLog;

public class LoggerInitModule extends BaseAppInitModule {

    private static final ThLog LOG = ThLog.getLogger(LoggerInitModule.class);

}
