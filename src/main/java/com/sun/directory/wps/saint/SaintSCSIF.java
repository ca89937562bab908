package com.sun.directory.wps.saint;

import com.sun.directory.wps.config.connector.accessor.SubComponentPersistentParams;

import java.util.logging.Level;

/** API used by subcomponents to communicate via the SAINT SCSIF. */
public interface SaintSCSIF
{
    /** 
     * Send the given saint objects to the connector, which in turn will
     * send them on to the accessor, which will send them on to the 
     * owner of the InputDataObjResponseListener given upon initialization.
     */
    public void sendObjects(SaintObject[] saintObjects);
    
    /** 
     * Log the given location and message to the connector who will
     * send it on to the accessor who will send it on to be 
     * logged appropriately.
     */
    public void log(String location, Level debugLevel, String message);

    /** 
     * Close the connection to the accessor. This communicates to the
     * accessor that it should send any pending get requests it has for
     * this subcomponent to the getResponseListener immediately as 
     * exceptions.
     */
    public void closeConnection();
    
    /** Open the SAINT connection to the given accessor. */
    public void openConnection(SubComponentPersistentParams params,
                               SubcomponentSCSIF subcomponent);
    
    /** 
     * Report to the connector any status changes it should report to 
     * the accessor in turn.
     */
    public void reportStatus(StatusObject status);
}
