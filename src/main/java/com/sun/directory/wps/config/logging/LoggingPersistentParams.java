/*
 * Holds the text of the log and handler properties as two string entries in the inherited
 * connector parameter store. Each getter reads one of them back by its key.
 */
package com.sun.directory.wps.config.logging;

import com.sun.directory.wps.config.connector.ConnectorParams;

/**
 * LoggingPersistentParams.
 *
 * This class holds the contents of the log and handler properties.
 */
public class LoggingPersistentParams extends ConnectorParams implements LoggingConfigObj {

    public static final String PARAM_LOG_PROPERTIES_CONTENTS = "logging.log.properties";
    public static final String PARAM_HANDLER_PROPERTIES_CONTENTS = "logging.handler.properties";
    public java.lang.String getLogPropertiesContents() {
        return getStringParameter(PARAM_LOG_PROPERTIES_CONTENTS);
    }
    public java.lang.String getHandlerPropertiesContents() {
        return getStringParameter(PARAM_HANDLER_PROPERTIES_CONTENTS);
    }
}
