/*
 * Builds GET_OBJECTS messages that carry a single ObjectRequest holding attribute filters. The
 * protected constructor lets GetObjectsSyncMessage send the same payload under its own type.
 */
package com.sun.directory.wps.saint;

public class GetObjectsMessage extends SaintMsg {
    static final String TYPE_GET_OBJECTS = "GET_OBJECTS";

    private static final String PARAM_OBJECT_REQUEST =
        "saint.msg.getObjs.objectRequest";

    //Lets subclasses set their own message type.
    protected GetObjectsMessage(String type) {
        super(type);
    }

    public GetObjectsMessage() {
        this(TYPE_GET_OBJECTS);
    }

    /**
     * Replaces any request set earlier; only one ObjectRequest is carried per message.
     */
    public void setObjectRequest(ObjectRequest objReq) {
        setParameter(
            PARAM_OBJECT_REQUEST, objReq);
    }
    
    public ObjectRequest getObjectRequest() {
        return (ObjectRequest) getParameter(PARAM_OBJECT_REQUEST);
    }

}
