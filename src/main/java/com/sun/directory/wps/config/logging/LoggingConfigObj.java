package com.sun.directory.wps.config.logging;

import com.sun.directory.wps.config.connector.ConnectorConfigObj;

/**
 * LoggingConfigObj.
 */
public interface LoggingConfigObj extends ConnectorConfigObj {

}
