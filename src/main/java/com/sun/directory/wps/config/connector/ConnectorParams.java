/*
 * Serves as the base for connector configuration and message objects. Every instance gets a unique
 * ID from a shared counter when it is constructed. Both the connector ID and the unique ID are
 * kept as ordinary string parameters.
 */
package com.sun.directory.wps.config.connector;

import com.sun.directory.wps.config.ConfigParams;

public abstract class ConnectorParams extends ConfigParams implements ConnectorConfigObj {

    public ConnectorParams() {
        setUID(getNextUID());
    }
    
    
    /**
     * Seeded from the current time in milliseconds when the class loads, then incremented once per
     * instance; with a seed of 1000, the first two instances get "1001" and "1002".
     */
    private static long s_nextUID = System.currentTimeMillis();    
    /**
     * Synchronized so that concurrent constructors never receive the same value.
     */
    private static synchronized String getNextUID() {
        s_nextUID++;
        return s_nextUID + "";
    }
    
    public static final String PARAM_CONNECTOR_ID = "connector.id";

       
   
    public String getConnectorID() {
        // Checks existence first so that an unset connector ID yields null.
        if (!(parameterExists(PARAM_CONNECTOR_ID))) {
            return null;
        }

        return getStringParameter(PARAM_CONNECTOR_ID);
    }
    
    public void setConnectorID(String ID) {
        setParameter(PARAM_CONNECTOR_ID, ID);
    }
    
    public String getUID() {
        return getStringParameter(PARAM_ID);
    }

    public void setUID(String uid) {
        setParameter(PARAM_ID, uid);
    }
    
}
