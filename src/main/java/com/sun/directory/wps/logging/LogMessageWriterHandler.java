package com.sun.directory.wps.logging;

/**
 * Hands each loggable record, formatted by this handler's formatter, to a LogMessageWriter.
 */
public class LogMessageWriterHandler extends Handler {

    /** Receives the formatted records. */
    private LogMessageWriter m_logMessageWriter = null;

    /**
     * @param logMessageWriter receives each formatted record
     */
    public LogMessageWriterHandler(LogMessageWriter logMessageWriter) {
        m_logMessageWriter = logMessageWriter;
    }

    /**
     * Writes the formatted record to the LogMessageWriter.
     */
    public void publish(java.util.logging.LogRecord record) {
        if (!isLoggable(record)) {
            return;
        }
        m_logMessageWriter.write(getFormatter().format(record));
    }
}
