package com.sun.directory.wps.config.connector;

/**
 * Marker type for controller-side adapter configuration; adds no members.
 */
public interface ControllerConfigObj extends AdapterConfigObj {
}
