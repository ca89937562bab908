/*
 * Adapter message carrying an optional direction string, inbound or outbound according to the
 * value constants. getDirection returns null when no direction entry exists.
 */
package com.sun.directory.wps.config.manager;

/**
 * StartStopAdapterMessage
 */

public class StartStopAdapterMessage extends ManagerMessageToAdapter {
	public static final String PARAM_DIRECTION                = "direction";
	public static final String PARAM_DIRECTION_VALUE_INBOUND  = "inbound";
	public static final String PARAM_DIRECTION_VALUE_OUTBOUND = "outbound";
	
	public String getDirection() {
        if (!parameterExists(PARAM_DIRECTION)) {
            return null;
        } else {
            return getStringParameter(PARAM_DIRECTION);
        }
    }
}
