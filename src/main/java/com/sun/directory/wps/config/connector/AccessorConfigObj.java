/*
 * Declares no members beyond AdapterConfigObj; AttributeList is among the classes implementing it.
 */
package com.sun.directory.wps.config.connector;

public interface AccessorConfigObj extends AdapterConfigObj {
}
