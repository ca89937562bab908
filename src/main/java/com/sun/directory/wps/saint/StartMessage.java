package com.sun.directory.wps.saint;

/** Message to the client notifying it that it should start--and start unconditionally. */
public class StartMessage extends ControlMessage
{
        static final String TYPE_START = "START";

        public StartMessage() {
                super(TYPE_START);
        }
}
