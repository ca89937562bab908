/*
 * Common base for XML configuration handlers, holding shared static audit and debug loggers and a
 * root path.
 */
package com.sun.directory.wps.config;

import com.sun.directory.wps.logging.Logger;
import com.sun.directory.wps.logging.LoggerName;

/**
    Base class of XML config access handlers.
 */
public class ConfigAccessHandler {

    public static Logger audit     = Logger.getWPSLogger(LoggerName.XML_AUDIT.getStringValue());
    public static Logger debug     = Logger.getWPSLogger(LoggerName.XML_DEBUG.getStringValue());

    /**
     * This stays null here until a subclass constructor assigns it, as FileBasedAccessHandler
     * does.
     */
    protected String rootPath = null;
}
