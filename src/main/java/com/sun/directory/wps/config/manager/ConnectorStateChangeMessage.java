/*
 * Connector message that carries a connector's previous and new states under the keys old.state
 * and new.state.
 */
package com.sun.directory.wps.config.manager;

/**
 * ConnectorStateChangeMessage
 */

public class ConnectorStateChangeMessage extends ManagerMessageToConnector {

    public static final String PARAM_OLD_STATE = "old.state";
    public static final String PARAM_NEW_STATE = "new.state";
}
