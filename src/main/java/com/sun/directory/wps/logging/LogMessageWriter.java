package com.sun.directory.wps.logging;

/**
 * Interface for writing out log messages that occur prior to the
 * creation of other streams such as files used for the main logs.
 */
public interface LogMessageWriter {
      
    /**
     * Receives each log message as text, already formatted by the calling handler.
     */
    public void write(String message);
}
