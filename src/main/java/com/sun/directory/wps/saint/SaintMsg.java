/*
 * Base for SAINT messages, keeping the message type and request ID as named parameters. The type
 * is fixed at construction; getRequestID returns null until an ID has been stored, and otherwise
 * the stored value's string form.
 */
package com.sun.directory.wps.saint;

import com.sun.directory.wps.config.Parameters;

public abstract class SaintMsg extends Parameters implements RPCMessage {
    private static final String PARAM_MESSAGE_TYPE = "saint.msg.type";
    private static final String PARAM_REQUEST_ID   = "saint.msg.requestID";

    protected SaintMsg(String type) {
        setParameter(PARAM_MESSAGE_TYPE, type);
    }

    public String getType() {
        return getStringParameter(PARAM_MESSAGE_TYPE);
    }
    
    public void setRequestID(String requestID) {
        setParameter(PARAM_REQUEST_ID, requestID);
    }
    
    public String getRequestID() {
        if (parameterExists(PARAM_REQUEST_ID)) {
            return getParameter(PARAM_REQUEST_ID).toString();
        } else {
            return null;
        }
    }
}
