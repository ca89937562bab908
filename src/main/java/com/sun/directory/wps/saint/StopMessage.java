/*
 * Defines the STOP control message, whose type is fixed at construction.
 */
package com.sun.directory.wps.saint;

public class StopMessage extends ControlMessage
{
        static final String TYPE_STOP = "STOP";

        public StopMessage() {
                super(TYPE_STOP);
        }
}
