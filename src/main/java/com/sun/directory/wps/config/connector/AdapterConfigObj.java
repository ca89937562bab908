/*
 * Extends the connector configuration contract with a get/set pair for an adapter identifier.
 */
package com.sun.directory.wps.config.connector;

public interface AdapterConfigObj extends ConnectorConfigObj  {

    String getAdapterID();
    void setAdapterID(String ID);    
}
