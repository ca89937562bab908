package com.sun.directory.wps.config.connector.accessor;

import com.sun.directory.wps.config.connector.SubcomponentConfigObj;

/**
 *  This place holds all the parameters that a sub component may need to
 *  have persisted, a.k.a. this is not the ui params.  This information is server
 *  info for the sub component.
 *  
 *  This is just a place holder for some of the info used in the sub component
 *  accessor.
 */
public abstract class SubComponentPersistentParams extends AccessorParams implements SubcomponentConfigObj {

    public static final String PARAM_LOGGING_DIR = "subcomponent.loggingDirectory";
    
    /**
     * Same key strings as in SubComponentParams, so both classes read and write the audit and
     * debug levels under the same names.
     */
    public static final String PARAM_AUDIT_LOG_LEVEL = "subcomponent.auditLogLevel";
    public static final String PARAM_DEBUG_LOG_LEVEL = "subcomponent.debugLogLevel";

    /**
     * These keys carry the subcomponent.saint prefix, which keeps them apart from the saint.* keys
     * in SAINTServerInitParams.
     */
    public static final String PARAM_SAINT_SERVER_NAME = "subcomponent.saint.serverName";
    public static final String PARAM_SAINT_SERVER_PORT = "subcomponent.saint.serverPort";

    public static final String PARAM_SAINT_CLIENT_AUTH_USERNAME = "subcomponent.saint.ClientUsername";
    public static final String PARAM_SAINT_CLIENT_AUTH_PASSWORD = "subcomponent.saint.ClientPassword";
    public static final String PARAM_SAINT_SECURITY_DB_DIR_PATH = "subcomponent.saint.SecurityDBDirectoryPath";
    
}
