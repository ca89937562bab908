/*
 * Two shared loggers for this package: audit for warnings and failures, debug for trace output.
 */
package com.sun.directory.wps.xml;

import com.sun.directory.wps.logging.Logger;
import com.sun.directory.wps.logging.LoggerName;

/** Logger instances log messages */
public class Log
{
	static public Logger audit = Logger.getWPSLogger(LoggerName.XML_AUDIT.getStringValue());
	static public Logger debug = Logger.getWPSLogger(LoggerName.XML_DEBUG.getStringValue());

}
