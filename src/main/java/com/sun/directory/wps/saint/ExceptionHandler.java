package com.sun.directory.wps.saint;

/**
 * Exception handler for a SAINT RPC connection
 */
public interface ExceptionHandler {
    public void handle(Exception e);
}
