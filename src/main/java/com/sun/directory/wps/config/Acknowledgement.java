package com.sun.directory.wps.config;

/**
 * The interface which defines an acknowledgement.
 */
public interface Acknowledgement extends UniquelyIdentifiable {
    
    /**
     * The parameter value for the acknowledgement's id.
     */
    public static final String PARAM_ACK_ID = "ack.id";

}
