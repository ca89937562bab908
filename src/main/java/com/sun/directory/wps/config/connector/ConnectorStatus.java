package com.sun.directory.wps.config.connector;

/**
 * A ConnectorStatus is a message that indicates a connector
 * component has reached some state of execution.  These messages 
 * contain parameters that are the components "current status".
 */
public class ConnectorStatus extends ConnectorParams implements Status {

    
    /**
     * Starts with only the UID set by ConnectorParams; status parameters are added later.
     */
    public ConnectorStatus() {
        
    }    
}
