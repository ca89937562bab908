package com.sun.directory.wps.saint;

public class InitializeMessage extends ConfigMessage {

    /** Message type in a String */
    static final String TYPE_INITIALIZE = "INITIALIZE";

    public InitializeMessage() {
        super(TYPE_INITIALIZE);
    }
}
