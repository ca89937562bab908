package com.sun.directory.wps.saint;

import com.sun.directory.wps.config.connector.SubcomponentConfigObj;

/** 
 * An active subcomponent internal SAINT API.
 * 
 */
public interface SaintASIF {
    
    /** 
     * Initialize the SAINT connection for the given subcomponent
     * info. This does not establish the connection, it simply
     * sets up state information for the connection for which it
     * can listen for connection attempts while concealing the
     * configuration bookkeeping.
     */
    public void initialize(SubcomponentConfigObj info) throws SAINTException;
    
    /** 
     * Set configuration state of the SAINT connection for the
     * given subcomponent info. 
     */
    public void configure(SubcomponentConfigObj info) throws SAINTException;

    /**
     * Start the SAINT connection. This entails listening for
     * connection attempts until a connection is established and
     * and reported by the handleNewConnection callback invoked 
     * by the SAINT framework.
     */
    public void start() throws SAINTException;

    /** 
     * Stop the SAINT connection with given reason code. 
     */
    public void stop(int reasonCode) throws SAINTException;

    /** 
     * Shut down the SAINT connection with given reason code.
     */
    public void shutdown(int reasonCode) throws SAINTException;

    /** 
     * Request saint objects according to the ObjectRequest given. 
     */
    public void getObjects(ObjectRequest objsRequested) throws SAINTException;

    /** 
     * Get the saint objects according to the ObjectRequest given.
     */
    public InputObject[] getObjectsSync(ObjectRequest objsRequested)
        throws SAINTException;

    /**
     * Get the SubComponentInfo object that describes the subcomponent
     * that owns this connection.
     */
    public SubComponentInfo getSubComponentInfo();
    
    /** 
     * Get the current status of the subcomponent.
     */
    public StatusObject getStatus() 
        throws SAINTException;
}
