package com.sun.directory.wps.config.manager;

import com.sun.directory.wps.config.connector.ConnectorParams;

/**
 * ManagerMessageToConnector
 */

public class ManagerMessageToConnector extends ConnectorParams {

}
