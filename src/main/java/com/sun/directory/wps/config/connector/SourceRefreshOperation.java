package com.sun.directory.wps.config.connector;

/**
 * Configuration object for a source refresh operation.  It needs no
 * parameters beyond those of any ControllerConfigObj.
 */

public interface SourceRefreshOperation extends ControllerConfigObj {
}
