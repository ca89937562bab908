package com.sun.directory.wps.config.connector;

/**
 * Configuration object for a destination refresh controller.  It needs no
 * parameters beyond those of any ControllerConfigObj.
 */

public interface DestinationRefreshConfigObj extends ControllerConfigObj {
}
