/*
 * Reports a failed action transform by passing an ErrorID, optional message parameters and an
 * optional cause to WPSyncException. Each shorter constructor chains to the three-argument one and
 * fills the missing parts with null. The single-object form wraps its argument in a one-element
 * array.
 */
package com.sun.directory.wps.action;

import com.sun.directory.wps.error.ErrorID;
import com.sun.directory.wps.error.WPSyncException;

/**
    A general error signalling class thrown when an action transform
    fails.
 */


public class UnrecoverableActionTransformException extends WPSyncException {
    public UnrecoverableActionTransformException(ErrorID code, Object[] params, Throwable t) {
        super(code, params, t);
    }
    public UnrecoverableActionTransformException(ErrorID code, Object param) {
        this(code, new Object[] { param }, null);
    }
    public UnrecoverableActionTransformException(ErrorID code, Object[] params) {
        this(code, params, null);
    }
    public UnrecoverableActionTransformException(ErrorID code, Throwable t) {
        this(code, null, t);
    }
    public UnrecoverableActionTransformException(ErrorID code) {
        this(code, null, null);
    }
}
