package com.sun.directory.wps.config.connector;

/**
 * Marker interface for status parameter classes.
 */

public interface Status {
}
