package com.sun.directory.wps.util;

import com.sun.directory.wps.logging.Logger;
import com.sun.directory.wps.logging.LoggerName;

/**
 * Log is a central location for keeping loggers in one place
 * and simplifying their access.
 *
 */
public class Log {

    public static Logger audit =
        Logger.getWPSLogger(LoggerName.COMMON_AUDIT.getStringValue());
    public static Logger debug =
        Logger.getWPSLogger(LoggerName.COMMON_DEBUG.getStringValue());

}
