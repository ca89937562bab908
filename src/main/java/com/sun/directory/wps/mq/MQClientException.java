package com.sun.directory.wps.mq;

import com.sun.directory.wps.error.ErrorID;
import com.sun.directory.wps.error.WPSyncException;

//
//
//
// Component:   MQ
//
//
// Description: The base class for MQ Client exceptions.
//
//
/**
 * An <code>MQClientException</code> object is the base class for MQ Client exceptions.
 */
public class MQClientException extends WPSyncException {

    public MQClientException(final ErrorID errorID, final Object[] params, final Throwable t) {
        super(errorID, params, t);
    }


    public MQClientException(final ErrorID errorID, final Object p1) {
        this(errorID, new Object[] { p1 }, null);
    }


    public MQClientException(final ErrorID errorID, final Object[] params) {
        this(errorID, params, null);
    }


    public MQClientException(final ErrorID errorID, final Throwable t) {
        this(errorID, null, t);
    }


    public MQClientException(final ErrorID errorID) {
        this(errorID, null, null);
    }

}
