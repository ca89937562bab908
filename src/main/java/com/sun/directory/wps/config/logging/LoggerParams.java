package com.sun.directory.wps.config.logging;

import com.sun.directory.wps.config.Parameters;

import java.util.logging.Level;

/**
 * LoggerParams. This class contains the name and level of a single logger.
 */
public class LoggerParams extends Parameters {

    public static final String PARAM_LOGGER_NAME = "logging.logger.name";
    public static final String PARAM_LOGGER_LEVEL = "logging.logger.level";

    public void setLoggerName(String loggerName) {
        setParameter(PARAM_LOGGER_NAME, loggerName);
    }

    public void setLoggerLevel(String loggerLevel) {
        setParameter(PARAM_LOGGER_LEVEL, loggerLevel);
    }

    public String getLoggerName() {
        return getStringParameter(PARAM_LOGGER_NAME);
    }

    /**
     * Returns null if parameter is absent in configuration
     */
    public Level getLoggerLevel() {
        if (!parameterExists(PARAM_LOGGER_LEVEL)) {
            return null;
        }

        String logLevel = getStringParameter(PARAM_LOGGER_LEVEL);
        assert logLevel != null;
        // Level.parse accepts standard level names such as "FINE" or an integer value, and throws
        // IllegalArgumentException for anything else. The assert above is checked only when
        // assertions are enabled.
        return Level.parse(logLevel);
    }
}
