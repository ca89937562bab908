package com.sun.directory.wps.config.centrallogger;

/**
 * Parameters specific to the com.sun.directory.wps.logging.DailyFileHandler handler.
 */
public class DailyFileHandlerParams extends HandlerParams {
    public static final String PARAM_BASE_PATH
            = "logger.DailyFileHandler.baseLogName";
    public static final String PARAM_APPEND
            = "logger.DailyFileHandler.append";
    public static final String PARAM_PREFIX
            = "logger.DailyFileHandler.prefix";
    public static final String PARAM_NUM_DAYS_TO_KEEP_OLD_LOGS
            = "logger.DailyFileHandler.numDaysToKeepOldLogs";

    private static final String NEW_LINE = "\n";
    /**
     * Both constants are used as regex pattern and replacement in replaceAll. Keep the token free
     * of regex specials such as $ or backslash. Prefix text that already contains the token comes
     * back with a real newline there.
     */
    private static final String NEW_LINE_TOKEN = "==NEWLINE==";

    /**
     * Create a new DailyFileHandlerParams object.
     */
    public DailyFileHandlerParams() {
    }

    /**
     * Returns the base path name the log file(s).  This path may include tokens which must be
     * resolved manually.
     *
     * @return the base path name the log file(s)
     */
    public String getBasePath() {
        return getStringParameter(PARAM_BASE_PATH);
    }

    /**
     * @return whether the log file(s) should be overwritten or appended
     */
    public boolean getAppend() {
        return getBooleanParameter(PARAM_APPEND);
    }

    /**
     * @return  the string that should be prefixed to each log file.  This string should be
     *  generated and stored when the file is first opened.  The prefix may include multiple lines
     */
    public String getLogPrefix() {
        // Newlines are stored as a token; turn them back into real newlines.
        String escapedPrefix = getStringParameter(
            PARAM_PREFIX,
            "Log opened.");
        // For example, a stored "Log opened.==NEWLINE==Host: a" is read back as two lines. If no
        // prefix is stored, "Log opened." is used.
        return escapedPrefix.replaceAll(NEW_LINE_TOKEN, NEW_LINE);
    }

    /**
     * Sets the prefix string.
     *
     * @param  logPrefix  the new prefix for this logger
     */
    public void setLogPrefix(
        String logPrefix) {
        // Newlines are stored as a token rather than as real newlines.
        String escapedPrefix = logPrefix.replaceAll(NEW_LINE, NEW_LINE_TOKEN);
        // A null logPrefix throws NullPointerException before anything is stored. A "\r\n" pair
        // keeps its "\r", since only "\n" is tokenized.
        setParameter(PARAM_PREFIX, escapedPrefix);
    }

    /**
     * @return the number of days to keep older logs before flushing them.
     */
    public int getNumDaysToKeepOldLogs() {
        return getIntParameter(PARAM_NUM_DAYS_TO_KEEP_OLD_LOGS);
    }

    /**
     * Sets the number of days to keep older logs.
     *
     * @param numDaysToKeepOldLogs  number to days to keep older logs
     */
    public void setNumDaysToKeepOldLogs(
        int numDaysToKeepOldLogs) {
        setIntParameter(PARAM_NUM_DAYS_TO_KEEP_OLD_LOGS, numDaysToKeepOldLogs);
    }
}
