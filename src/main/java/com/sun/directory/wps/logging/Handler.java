/*
 * Base class for the package's handlers: getWPSLogRecord passes the package's own LogRecord
 * through as is and wraps any other record in one, and flush and close do nothing.
 */
package com.sun.directory.wps.logging;

public abstract class Handler extends java.util.logging.Handler {
    protected Handler() {
    }

    public LogRecord getWPSLogRecord(java.util.logging.LogRecord record) {
        if (record instanceof LogRecord) {
            return (LogRecord) record;
        } else {
            assert !(record instanceof LogRecord);
            return new LogRecord(record);
        }
    }

    public void flush() {
    }

    public void close() {
    }
}
