/*
 * Static loggers for this package, both from Logger.getWPSLogger: audit takes warnings and errors,
 * and debug takes finer tracing guarded by Flags.DBG.
 */
package com.sun.directory.wps.config.syncscope;

import com.sun.directory.wps.logging.Logger;
import com.sun.directory.wps.logging.LoggerName;

public class Log  {

    //---------------------- constants ----------------------------------------
    public static Logger audit = Logger.getWPSLogger(LoggerName.AGENT_AUDIT.getStringValue());

    public static Logger debug = Logger.getWPSLogger(LoggerName.AGENT_DEBUG.getStringValue());
}
