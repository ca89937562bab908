/*
 * Abstract runtime parameters for a subcomponent, adding audit and debug log levels, both stored
 * as strings, on top of the AccessorParams keys.
 */
package com.sun.directory.wps.config.connector.accessor;

import com.sun.directory.wps.config.connector.SubcomponentConfigObj;

public abstract class SubComponentParams extends AccessorParams implements SubcomponentConfigObj{

    /**
     * Same key strings as in SubComponentPersistentParams, so both classes read and write these
     * entries under the same names.
     */
    public static final String PARAM_AUDIT_LOG_LEVEL = "subcomponent.auditLogLevel";
    public static final String PARAM_DEBUG_LOG_LEVEL = "subcomponent.debugLogLevel";

    public void setAuditLogLevel(String logLevel) {
        setParameter(PARAM_AUDIT_LOG_LEVEL,logLevel);
    }

    public void setDebugLogLevel(String logLevel) {
        setParameter(PARAM_DEBUG_LOG_LEVEL,logLevel);
    }

}
