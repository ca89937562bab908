package com.sun.directory.wps.config.centrallogger;

import com.sun.directory.wps.config.Parameters;

/**
 * Data object to hold configuration information needed by the central logger to initialize itself.
 */
public class CentralLoggerParamsRequest extends Parameters {
    public static final String PARAM_CENTRAL_LOGGER_ID = "centralLogger.ID";
    
    /**
     * Constructor.
     */
    public CentralLoggerParamsRequest() {
    }
    
    /**
     * Returns the id of the central logger that load those params.
     * @return the id of the central logger who acts as clients of this object
     */
    public String getCentralLoggerID() {
        // Returns whatever setCentralLoggerID last stored under this key.
        return getStringParameter(PARAM_CENTRAL_LOGGER_ID);
    }
    
    /**
     * Sets the id of the central logger that load those params to its value.
     * @param centralLoggerID the id of the central logger who acts as clients of this object
     */
    public void setCentralLoggerID(String centralLoggerID) {
        // No existence check is made here, unlike CentralLoggerManagerInitParams.setMQParams, so a
        // later call is not skipped.
        setParameter(PARAM_CENTRAL_LOGGER_ID, centralLoggerID);
    }
}
