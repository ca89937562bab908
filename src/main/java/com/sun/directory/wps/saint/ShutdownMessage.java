package com.sun.directory.wps.saint;

/** Message to the client notifying it that it should shut down. */
public class ShutdownMessage extends ControlMessage
{
        static final String TYPE_SHUTDOWN = "SHUTDOWN";

        public ShutdownMessage() {
                super(TYPE_SHUTDOWN);
        }
}
