package com.sun.directory.wps.saint;

public class GetStatusMessage extends SaintMsg {

    /** Message type in a String */
    private static String TYPE_GET_STATUS = "GET_STATUS";

    public GetStatusMessage() {
        super(TYPE_GET_STATUS);
    }
}
