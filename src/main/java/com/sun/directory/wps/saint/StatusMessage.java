/*
 * Wraps a StatusObject in a STATUS-type message, storing it under one parameter key that the
 * getter casts back.
 */
package com.sun.directory.wps.saint;

public class StatusMessage extends SaintMsg
{
    static final String TYPE_STATUS = "STATUS";

    private static final String PARAM_STATUS_OBJECT = "saint.msg.status.obj";
    
    public StatusMessage() {
        super(TYPE_STATUS);
    }

    public StatusObject getStatus() {
        return (StatusObject) getParameter(PARAM_STATUS_OBJECT);
    }

    public void setStatus(StatusObject status) {
        setParameter(PARAM_STATUS_OBJECT, status);
    }
}
