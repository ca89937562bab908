package com.sun.directory.wps.saint;

import com.sun.directory.wps.xml.Element;

public interface RPCMessage extends Element {
    /**
     * Get the message type.
     */
    public String getType();
    
    /**
     * Sets the unique request ID for this message. Should be
     * a unique, arbitrary string that identifies the request
     * uniquely to the requesting/sending component.
     */
    public void setRequestID(String id);
    
    /**
     * Get the request ID for this RPC message.
     */
    public String getRequestID();

    static final String RPC_MSG_TYPE = "RPCMessage";
}
