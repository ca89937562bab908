package com.sun.directory.wps.action;

import java.io.Serializable;

/**
    Markers on actions to indicate that they require an ack from the client.
 */
public interface SentinelInfo extends Serializable {
    /**
        @return true if the Action caries Sentinel metadata
     */
    public boolean requiresSentinelAck();

    /**
        Set the field.
     */
    public void setRequiresSentinelAck(boolean yesNo);
}
