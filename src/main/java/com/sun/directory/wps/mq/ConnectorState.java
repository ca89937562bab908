package com.sun.directory.wps.mq;

import java.io.Serializable;

//
// Component:   MQ Base Classes
//
// Class:       ConnectorState
//
// Description: A typed identifier for Connector states.
//
/**
 * A <code>ConnectorState</code> object is a typed identifier for MQ Connector
 * states.
 */
public class ConnectorState implements Serializable {

    public final static ConnectorState BOOTING = new ConnectorState("booting");
    public final static ConnectorState REQUESTING_INITIALIZATION = new ConnectorState("requesting");
    public final static ConnectorState INITIALIZING = new ConnectorState("initializing");
    public final static ConnectorState READY = new ConnectorState("ready");
    public final static ConnectorState ACTIVE = new ConnectorState("active");
    public final static ConnectorState STOPPED = new ConnectorState("stopped");
    public final static ConnectorState SHUTDOWN = new ConnectorState("shutdown");

    public static final ConnectorState[] STATES = new ConnectorState[] { BOOTING,
            REQUESTING_INITIALIZATION, INITIALIZING, READY, ACTIVE, STOPPED, SHUTDOWN };

    private final String name;


    /**
     * Get instance method.
     */
    public static ConnectorState intern(final ConnectorState s) {

        for (int i = 0; i < STATES.length; i++) {

            if (STATES[i].equals(s)) {
                return STATES[i];
            }
        }

        assert false;
        return null;

    }


    /**
     * Constructor
     * 
     * @param name -- new state's name
     */
    private ConnectorState(final String name) {
        this.name = name;
    }


    /**
     * To String method. Returns the state object as a display string.
     * 
     * @return the state name
     */
    public String toString() {
        return name;
    }


    /**
     * Get the name of the state.
     * 
     * @return the state name
     */
    public String getName() {
        return name;
    }


    /**
     * Determine if another state object is equal to this one
     */
    public boolean equals(final ConnectorState otherName) {
        return name.equals(otherName.getName());
    }

}
