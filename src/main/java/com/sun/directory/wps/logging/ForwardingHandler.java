package com.sun.directory.wps.logging;

/**
 * The ForwardingHandler class is used to log (forward) messages
 * to a WPS logger (audit or debug).
 */
public class ForwardingHandler extends Handler {
    // Member variables

    // The name of the WPS logger to which all messages will be forwarded.
    private String m_destLoggerName = "";

    // internal reference to the WPS logger used to output all log messages
    private java.util.logging.Logger m_logger = null;

    // The destination logger used when no other one applies
    private static final String DEFAULT_DESTINATION = LoggerName.DEBUG.getStringValue();

    // Constructors
    protected ForwardingHandler(String destinationLogger) {
        // Just set the logger name and create the corresponding WPS logger
        m_destLoggerName = destinationLogger;
        // Looks up the logger by the exact name given, not by the suffix rules in setLogger.
        m_logger = Logger.getLogger(m_destLoggerName);
    }

    private void setLogger() {
        // check the last part of the name of the destination logger and
        // be smart about it
        if (m_destLoggerName == null) {
            m_destLoggerName = DEFAULT_DESTINATION;
        }
        // Only the name suffix picks the target. Any other name, including an empty one, goes to
        // the debug logger.
        if (m_destLoggerName.endsWith("DebugLogger")) {
            m_logger = Logger.getLogger(LoggerName.DEBUG.getStringValue());
        } else if (m_destLoggerName.endsWith("AuditLogger")) {
            m_logger = Logger.getLogger(LoggerName.AUDIT.getStringValue());
        } else {
            m_logger = Logger.getLogger(DEFAULT_DESTINATION);
        }
    }

   // Overridden methods
    public void publish(java.util.logging.LogRecord lr) {

        // Records below this handler's level or rejected by its filter are dropped, leaving only a
        // debug trace.
        if (!isLoggable(lr)) {
            Printer.debug("ForwardingHandler NOT publishing a log message, level = " + lr.getLevel() + " msg = '" + lr.getMessage() + "'");
            return;
        }
        // just forward the logged messages to the WPS logger
        m_logger.log(getWPSLogRecord(lr));
    }

}
