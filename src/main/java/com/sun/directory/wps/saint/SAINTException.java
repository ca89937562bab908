/*
 * Defines the SAINT exception as a WPSyncException carrying an error ID, optional message
 * parameters and an optional cause. Each constructor funnels into the three-argument form,
 * wrapping a single parameter in a one-element array and passing null for omitted parts.
 */
package com.sun.directory.wps.saint;

import com.sun.directory.wps.error.ErrorID;
import com.sun.directory.wps.error.WPSyncException;

/**
 * A SAINT exception, a subclass of WPSyncException.
 * 
 */
public class SAINTException extends WPSyncException {

    public SAINTException(ErrorID id, Object[] params, Throwable cause) {
        super(id,params,cause);
    }

    public SAINTException(ErrorID id, Object param, Throwable cause) {
        this(id,new Object[] { param }, cause);
    }

    public SAINTException(ErrorID id, Object param) {
        this(id,new Object[] { param }, null);
    }

    public SAINTException(ErrorID id, Object[] params) {
        this(id,params,null);
    }

    public SAINTException(ErrorID id, Throwable cause) {
        this(id,null,cause);
    }

    public SAINTException(ErrorID id) {
        this(id,null,null);
    }
}
