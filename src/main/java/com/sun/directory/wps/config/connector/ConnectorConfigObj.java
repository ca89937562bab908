/*
 * Combines a configuration object and a unique identifier with a get/set pair for a connector ID.
 */
package com.sun.directory.wps.config.connector;

import com.sun.directory.wps.config.ConfigObj;
import com.sun.directory.wps.config.UniquelyIdentifiable;

public interface ConnectorConfigObj extends ConfigObj, UniquelyIdentifiable {

    public String getConnectorID();
    public void setConnectorID(String ID);    
}
