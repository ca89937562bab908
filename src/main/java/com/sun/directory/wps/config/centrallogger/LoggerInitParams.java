package com.sun.directory.wps.config.centrallogger;

import com.sun.directory.wps.config.Parameters;

import java.util.Vector;
import java.util.logging.Level;

/**
 * Data object to hold configuration information needed by the Logger to initialize itself.
 */
public class LoggerInitParams extends Parameters {
    public static final String PARAM_LOGGER_NAME = "logger.name";
    public static final String PARAM_LOGGER_RESOURCE_BUNDLE = "logger.resourceBundle";
    public static final String PARAM_LOGGER_MIN_LEVEL = "logger.minimumLogLevel";
    public static final String PARAM_LOGGER_HANDLERS = "logger.handlers";
    public static final String PARAM_INITIAL_LOGGING_LEVEL = "logger.initialLogLevel";
 
    /**
     * Constructor.
     */
    public LoggerInitParams() {
    }
    
    /**
     *@return the name of the logger 
     */ 
   public String getLoggerName() {
        return getStringParameter(PARAM_LOGGER_NAME);
    }
    
    /**
     *@return the name of the resource bundle used by the logger 
     */ 
   public String getResourceBundleName() {
        // With assertions enabled, every call throws AssertionError. With them disabled, the
        // stored name is still returned.
        assert false : "OBSOLETED"; 
        return getStringParameter(PARAM_LOGGER_RESOURCE_BUNDLE);
    }
    
    /**
     *@return the mininal level at which a message can be logged 
     */ 
    public Level getMinimumLogLevel() {
        String logLevel =  getStringParameter(PARAM_LOGGER_MIN_LEVEL);
        // Level.parse accepts names such as "INFO" or integers such as "800". It throws
        // IllegalArgumentException on anything else and NullPointerException on null.
        return Level.parse(logLevel);
    }  
    
    /**
     *@return a Vector of HandlerParams representing the handlers registered
     *        for this logger
     */ 
    public Vector getHandlerParams() {
        // Elements may be HandlerParams subclasses, for example DailyFileHandlerParams; check the
        // class before casting.
        return getParameterAsVector(PARAM_LOGGER_HANDLERS);
    }
    
    /**
     *@return the level at which the logger should log at its initiation
     */ 
    public Level getInitialLogLevel() {
        String logLevel =  getStringParameter(PARAM_INITIAL_LOGGING_LEVEL);
        // Same parsing rules as getMinimumLogLevel.
        return Level.parse(logLevel);
    }  
}
