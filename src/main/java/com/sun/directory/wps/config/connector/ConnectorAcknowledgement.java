package com.sun.directory.wps.config.connector;

import com.sun.directory.wps.config.SuccessfulAcknowledgement;
import com.sun.directory.wps.config.UniquelyIdentifiable;

/**
 * A ConnectorAcknowledgement is an acknowledgement of successful completion 
 * of an operation from a connector component.  It carries the UID of the
 * acknowledged message.
 */

public abstract class ConnectorAcknowledgement extends ConnectorParams 
        implements SuccessfulAcknowledgement {
    
    
    /**
     * Copies the message's UID onto this acknowledgement, replacing the UID assigned at
     * construction.
     */
    public void setAcknowledgedMessage(UniquelyIdentifiable msg) {
        setUID(msg.getUID());        
    }
    

}
