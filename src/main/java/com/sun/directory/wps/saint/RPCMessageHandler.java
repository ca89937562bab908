package com.sun.directory.wps.saint;

/** 
 * Handler for a particular type of RPC message received.
 *
 */
public interface RPCMessageHandler
{
    /**
     * Handle a given SAINT RPC message.
     */
    public SaintObject handle(SaintMsg msg);
}
