package com.sun.directory.wps.util;

import com.sun.directory.wps.error.ErrorID;
import com.sun.directory.wps.error.WPSyncException;

/**
   This is thrown when ever an failure occurs while parseing/interpreting a creation expression.
 */
public class CreationExpressionException  extends WPSyncException {
    /**
       Construct a CreationExpressionException with an error condition
       and an array of message brief message parameters.

       @param errorID Assign the semantics of the error.
       @param params Array of objects that are serviceable parameters
                      used to create a brief message.
       @param cause Original exception that resulted in the
                     creation of the error.
     */
    public CreationExpressionException(final ErrorID errorID,
				       final Object[] params,
				       final Throwable cause) {
	// All other constructors end here and pass null for parameters or cause when these are not
	// given.
	super(errorID,params,cause);
    }

    public CreationExpressionException(final ErrorID errorID,
				       final Object param) {
	// A single parameter is wrapped in a one-element array.
	this(errorID, new Object [] { param }, null);
    }

    public CreationExpressionException(final ErrorID errorID,
				       final Object[] params) {
	this(errorID, params, null);
    }
    
    public CreationExpressionException(final ErrorID errorID,
				       final Throwable cause) {
	this(errorID, null, cause);
    }    

    public CreationExpressionException(final ErrorID errorID) {
	this(errorID, null, null);
    }
}
