package com.sun.directory.wps.config.logging;

import com.sun.directory.wps.config.connector.ConnectorParams;

import java.util.Vector;

/**
 * LoggingParams.
 *
 * This class is a wrapper for logger params.  It contains
 * a list of the params for every configured logger.
 */
public class LoggingParams extends ConnectorParams implements LoggingConfigObj {

    public static final String PARAM_LOGGER_CONFIG = "logging.loggerConfig";

    public void addLoggerParams(LoggerParams loggerParams) {
        // Each call appends one more logger entry under the same key. getLoggerParams returns all
        // of them, one LoggerParams per configured logger.
        addParameter(PARAM_LOGGER_CONFIG, loggerParams);
    }

    public Vector getLoggerParams() {
        return getParameterAsVector(PARAM_LOGGER_CONFIG);
    }
}
