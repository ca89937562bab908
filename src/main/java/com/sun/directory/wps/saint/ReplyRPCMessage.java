package com.sun.directory.wps.saint;

public interface ReplyRPCMessage extends RPCMessage {
    /**
     * Get the request type for this RPC message.
     */
    public String getRequestType();
    
    /**
     * Get the request ID of the request this message replies to.
     */
    public String getRequestID();

    /** 
     * Get the server's reply object.
     */
    public SaintObject getReplyObject();

    static final String RPC_MSG_TYPE = "RPCMessage";
}
