package com.sun.directory.wps.config.connector;

/**
 *  This interface exist as a catch method to update
 *  all the setter methods in one area. There are currently
 *  two types of interface SubcomponentConfigObj are
 *  SubComponentParams
 *    and SubComponentPersistentParams
 */
public interface SubcomponentConfigObj extends AccessorConfigObj {
}
