package com.sun.directory.wps.saint;

import com.sun.directory.wps.config.connector.accessor.SAINTServerInitParams;

import java.util.Set;

public interface SaintServer
{ 
    /**
     * Close all connections from (channels) to SAINT subcomponents.
     */
    public void closeAllConnections();

    /**
     * Create the server socket and listen for incoming subcomponent
     * connections. A connection is created for each new subcomponent that
     * attempts to connect to the accessor through a Saint channel.
     * @param params - the SAINT server parameters.
     * @param accessor - provides the "callback" object for handling subcomponent
     *        requests.
     */ 
    public void listenForIncomingConnections(SAINTServerInitParams params, 
                                             AccessorASIF accessor)
        throws SAINTException;

    
    /** Get a Set of SaintASIFs of all connections. */
    public Set getAllConnections(); 

    
    /** Closes the given subcomponent connection. */
    public void closeConnection(SaintASIF conn);
    
    
    /** Shutdown the server appropriately. */
    public void shutdown();

}
