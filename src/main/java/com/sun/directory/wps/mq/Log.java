package com.sun.directory.wps.mq;

import com.sun.directory.wps.logging.Logger;
import com.sun.directory.wps.logging.LoggerName;

//
//
//
// Component:   MQ Base Classes
//
// Class:	Log
//
// Description: Simple class for accessing the logger used by the Connector.
//
//
/**
 * <code>Log</code> is a class for containing the logger used to log audit and error messages.
 */
public class Log {

    public static Logger audit = Logger.getWPSLogger(LoggerName.MQ_AUDIT.getStringValue());
    public static Logger debug = Logger.getWPSLogger(LoggerName.MQ_DEBUG.getStringValue());

}
