package com.sun.directory.wps.saint;

import com.sun.directory.wps.task.Task;

/*
 * An internal SAINT API for RPC (request-reply) messages.
 */
interface SaintRPC extends Task {
    
    public static final long NO_TIMEOUT = -1L;
    /** Associate the given message type with the given handler. */
    public void setMessageHandler(String type, RPCMessageHandler msgh);

    /** Associate an exception handler with this saint object. */
    public void setExceptionHandler(ExceptionHandler exceptionHandler);

    /** Send a message using the saint connection. */ 
    public void sendMessage(SaintMsg msg);

    /** Set the session key to be used to encrypt and pass data on the SAINT RPC connection */
    public void setSessionKey(byte[] sessionKey);
    
    /** Sends a message using the saint connection expecting a reply back. */
    public SaintObject sendMessageWithReply(SaintMsg msg, int timeout);

    /** Close this connection. */
    public void close();
}
