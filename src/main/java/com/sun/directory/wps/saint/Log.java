package com.sun.directory.wps.saint;

import com.sun.directory.wps.logging.Logger;
import com.sun.directory.wps.logging.LoggerName;

/**
 * Contains the loggers for the namespace <tt>saint</tt>.
 */

public
class Log {

    /**
     * The logger to be used for audit messages from SAINT.
     */
    public static final Logger audit = Logger.getWPSLogger(LoggerName.SAINT_AUDIT.getStringValue());

    /**
     * The logger for debugging and other miscellaneous messages from SAINT.
     */
    public static final Logger debug = Logger.getWPSLogger(LoggerName.SAINT_DEBUG.getStringValue());
}
