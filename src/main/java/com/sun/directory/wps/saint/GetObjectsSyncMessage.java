package com.sun.directory.wps.saint;

/**
 * Message requesting objects synchronously.
 */
public class GetObjectsSyncMessage extends GetObjectsMessage {

    /** Message type in a String */
    static String TYPE_GET_OBJECTS_SYNC = "GET_OBJECTS_SYNC";

    public GetObjectsSyncMessage() {
        super(TYPE_GET_OBJECTS_SYNC);
    }
}
