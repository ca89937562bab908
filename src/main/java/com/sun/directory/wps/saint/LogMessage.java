/*
 * Builds LOG messages carrying text, level and logger name as parameters. Keep-alive pings travel
 * as LOG messages with a reserved text that shouldMessageBeLoggedToAccessor filters out.
 */
package com.sun.directory.wps.saint;

import java.util.logging.Level;

public class LogMessage extends SaintMsg {

    /** Message type in a String */
    static final String TYPE_LOG = "LOG";

    private static final String PARAM_LOG_MESSAGE_TEXT =
        "saint.msg.log.text";

    private static final String PARAM_LOG_LEVEL =
        "saint.msg.log.level";

    private static final String PARAM_LOGGER_NAME = 
        "saint.msg.log.logger";

    /**
     * Reserved text marking a keep-alive ping; matched exactly against the log text.
     */
    private static final String INTERNAL_NON_LOGGABLE_PING_MSG =
        "**** Keep alive ping message.  Not to be logged ****";


    public LogMessage() {
        super(TYPE_LOG);
    }

    public void setLogText(String msg) {
        setParameter(PARAM_LOG_MESSAGE_TEXT, msg);
    }

    public void setLoggerName(String msg) {
        setParameter(PARAM_LOGGER_NAME, msg);
    }

    public void setLogLevel(Level level) {
        setParameter(PARAM_LOG_LEVEL, level);
    }

    public String getLogText() {
        return (String) getParameter(PARAM_LOG_MESSAGE_TEXT);
    }

    public Level getLogLevel() {
        // Expects the level parameter in string form: "info" is upper-cased to "INFO" and parsed
        // to Level.INFO.
        return 
            Level.parse(
               ((String)getParameter(PARAM_LOG_LEVEL)).toUpperCase());
    }

    public String getLoggerName() {
        return (String) getParameter(PARAM_LOGGER_NAME);
    }

    public boolean shouldMessageBeLoggedToAccessor() {
        // Only the exact ping text is filtered; any other text, including null, is logged.
        if (INTERNAL_NON_LOGGABLE_PING_MSG.equals(getLogText())) 
            return false;
        return true;
    }
}
