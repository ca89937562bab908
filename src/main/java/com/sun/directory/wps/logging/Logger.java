package com.sun.directory.wps.logging;

import com.sun.directory.wps.flags.Flags;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.logging.Handler;
import java.util.logging.Level;

/**
 * The WPS Connector's wrapper class for the java logging facility.
 *
 * Logging is controlled via a properties file that defines what the logging
 * level is for the specified loggers, for example:
 * -<SNIP>------------------------------
 * com.sun.directory.wps.logging.DebugLogger.level = ALL
 * -<\SNIP>------------------------------
 *
 * All valid logger names can be found in {@link LoggerName}.
 */
public class Logger extends java.util.logging.Logger {


    /**
     * Class constructor.
     *
     * @param name The name of the logger ex:(com.sun.directory.wps.logging)
     * @param resourceBundleName ContextPath to absolute resource name.
     * @param logLevel The minimum log level for this logger.
     */
    public Logger(final String name,
                  final String resourceBundleName,
                  final Level logLevel) {

        super(name, resourceBundleName);

        // This must be assigned before any setLevel call, because the override compares against
        // it. On a fresh logger getLevel() returns null, so the constructor's own setLevel call
        // means "inherit". The minimum only bites on levels set later, such as from the logging
        // configuration.
        minimumLogLevel = logLevel;

        Printer.debug("Setting the minimum log level for logger " + name
                      + " to " + logLevel);

        // Now set the actual logger level to the default or to the
        // specified value if it's a more restictive value.
        setLevel(getLevel());

        try {
            // On failure the hostname stays "" and construction carries on.
            hostname = InetAddress.getLocalHost().getHostName();
        }
        catch (final UnknownHostException ignored) {

            // This is ignored as hostname will have been set to
            // "" instead. And we do not want this class to abort
            // if we cannot determine the hostname.
        }
    }

    /**
     * Sets the level at which this logger will log.
     *
     * This method internally adjusts the specified level to the predefined
     * minimum for this logger as determined in its constructor.
     *
     * @param newLevel The level to log at.
     *
     * @exception SecurityException Thrown from the base implementation.
     */
    public void setLevel(final Level newLevel)
    throws SecurityException {

        // A higher intValue is more restrictive. Example: with a minimum of FINE (500), a request
        // for WARNING (900) becomes FINE, while FINEST (300) is kept. The effective level can
        // never be stricter than the minimum. With a minimum of OFF nothing is clamped.
        Level actualLevel = newLevel;

        if (newLevel == null) {
            // A null level means inherit, so we don't need to worry about
            // adjusting this value.
        }
        else if (newLevel.intValue() > minimumLogLevel.intValue()) {

            // In this case, the incoming value is more restrictive than the
            // predefined minimum level, so adjust the specified value to the
            // pre-defined value established for this logger.
            actualLevel = minimumLogLevel;

            Printer.debug("Adjusting log level of " + newLevel
                              + " to the minimum log level of "
                              + minimumLogLevel);
        }

        // A null level reaches the base class unchanged, so the logger inherits from its parent.
        super.setLevel(actualLevel);
    }


    /**
     * Gets a WPS connector wrapper logger for the given name.
     *
     * Returns the null logger if logging is turned off or the registered
     * logger is not a WPS logger, and null if the name is not a valid
     * logger name.
     *
     * @param name The name of the logger to get such as
     * conn(com.sun.directory.wps.logging)
     * @return The Logger for the name specified or null on error.
     *
     * @see LoggerName
     */
    public static Logger getWPSLogger(final String name) {
        Logger logger = null;

        // Any value of the property turns logging off, even an empty one. The check runs on every
        // call.
        if (loggingIsOff()) {
            return getNullLogger();
        }
        try {

            // With assertions enabled, an invalid name throws AssertionError here. That is not
            // caught below, so the null return further down is only reached with assertions
            // disabled.
            assert LoggerName.isValidName(name) : name + " is not valid";

            if (!LoggerName.isValidName(name)) {
                // This signals that this is an invalid name for a logger
                // By us.  It could still exist, but we do not know what
                // to get on?
                return null;
            }

            // This resolves to java.util.logging.Logger.getLogger. It returns whatever logger is
            // registered under the name, or creates a plain base logger. The cast fails unless an
            // instance of this class was registered first.
            logger = (Logger) getLogger(name);

            assert logger != null;

        }
        catch (ClassCastException castExcp) {

            // If this is a CCE, then it means that a connector logger with the
            // given name was not registered.

            Printer.error("Warning returning the null logger for " + name
                      + " because of a ClassCastException=" + castExcp + "  "
                      + "Most likely the logging configuration code did not " +
                          "run.  "
                      + "Make sure that you have set the following VM args "
                      + "-Djava.util.logging.config.file="
                      + "<YOUR-PATH>/Log.properties");
            // Callers get the shared OFF logger rather than null, so their calls work but every
            // record is dropped.
            return getNullLogger();
        }

        return logger;
    }


    /**
     * Sets the ID to be logged with the log record to the given id.
     *
     * @param newID The String identifying this connector.
     */
    protected static void setConnectorID(final String newID) {
        // The connector ID is static and shared by every logger, with no locking. Records built
        // before this call carry "" as their connector ID and in their GUID.
        connectorID = newID;
    }


    /**
     * Closes and removes all handlers for this logger.
     */
    public void close() {

        // getHandlers returns an array copy, so removing handlers inside the loop does not disturb
        // the iteration.
        Handler[] theHandlers = getHandlers();

        for (int i = 0; i < theHandlers.length; i++) {

            Handler theHandler = theHandlers[i];

            // Each handler is closed before it is detached. A handler shared with another logger
            // is closed for that logger too.
            theHandler.close();

            removeHandler(theHandler);
        }
    }


    /**
     * Logs a message.
     *
     * Sets the host, the connector id, the global unique id and the source
     * information before passing the log rec along, unless the record is
     * already a WPS log record.
     *
     * @param logRecord The log info.
     */
    public void log(final java.util.logging.LogRecord logRecord) {

        // This is a name-prefix test, so children such as DebugLogger.agent are dropped too when
        // Flags.DBG is off.
        if (!Flags.DBG
            && getName().startsWith(LoggerName.DEBUG
                                    .getStringValue())) {
            // Don't log
            return;
        }

        // Only log if the message level is loggable.
        if (!isLoggable(logRecord.getLevel())) {
            // For plain base records this check comes before conversion, so no GUID or stack walk
            // is spent on a dropped message.
            return;
        }

        // This changes the caller's record in place, before any copy, so the converted record also
        // carries "".
        if (logRecord.getMessage() == null) {
            Printer.error("The log message is null.  Setting it to ''.");
            logRecord.setMessage(Logger.EMPTY_MESSAGE);
        }


        LogRecord wpsLogRecord = null;

        if (logRecord instanceof LogRecord) {
            // WPS records are passed on as they are. Their host, GUID and source fields are
            // assumed to have been set when they were built.
            wpsLogRecord = (LogRecord) logRecord;
        }
        else {
            // The conversion copies the base fields and fills host, GUID, CID and source info. The
            // stack walk replaces any source class and method the base record had.
            wpsLogRecord = getLogRecord(logRecord);

            // Set fields now that we know these do not rely on other
            // information. Setting them later will make a difference in
            // the handler classes.
            setLogRecordFields(wpsLogRecord);
        }

        // Make sure to call the base clas's log method.
        super.log(wpsLogRecord);
    }


    /**
     * Gets the next GUID each time this method is called.  The GUID will be
     * unique for each call except when the time latency of different
     * connectors
     * are not sufficient or
     * if the system clock is changed on the fly.
     *
     * @return The next GUID.
     *
     */
    protected static String getNextGUID() {

        // get system time in ms
        long timeMS =  (new Date()).getTime();

        // Convert millis to a string and pad with zeros up to
        // GUID_TIME_DIGITS digits
        String timeMSStr =
            Formatter.padWithZeroes(new Long(timeMS).toString(),
                GUID_TIME_DIGITS);

        // This is the serial number for log records in this connector,
        // padded with zeros up to GUID_SN_DIGITS digits.
        String snStr =
            Formatter.padWithZeroes(new Long(getNextLogRecordSN()).toString(),
                GUID_SN_DIGITS);

        // The layout is "<connectorID>-<millis>-<serial>". Example: connector "C7", time
        // 1234567890123 and serial 12345678 give "C7-1234567890123-12345678". Within one process
        // the serial, not the time, keeps two GUIDs from the same millisecond apart.
        String guid = connectorID + "-" + timeMSStr + "-" + snStr;

        Printer.debug("Returning log record guid = " + guid);

        return guid;
    }


     /**
     * Gets the next Log Record Serial Number.
     *
     * @return the next Log Record Serial Number.
     */
    protected static synchronized long getNextLogRecordSN() {

        // The method is static synchronized, so concurrent callers get distinct values. The
        // post-increment makes the first value 0.
        return logRecordSN++;
    }


    /**
     * Logs at the given level, and the additional Object and identifiers.
     *
     * @param logLevel Log level at and above which to log.
     * @param primaryObject the primary object to be logged
     * @param alternateObject the alternate object to be logged
     * @param logMessage The message to log.
     */
    public void log(final Level logLevel,
                    final Identifiable primaryObject,
                    final Identifiable alternateObject,
                    final String logMessage) {
        // Untyped null picks the Object[] overload, the more specific one. The record's parameters
        // are therefore null, not a one-element array.
        log(logLevel, primaryObject, alternateObject, logMessage, null);
    }


    /**
     * Logs a message with one parameter and a logging level.
     *
     * @param logLevel Log level at and above which to log.
     * @param primaryObject the primary object to be logged
     * @param alternateObject the alternate object to be logged
     * @param logMessage The message to log.
     * @param parameterObject A Parameter for the msg to be logged.
     */
    public void log(final Level logLevel,
                    final Identifiable primaryObject,
                    final Identifiable alternateObject,
                    final String logMessage,
                    final Object parameterObject) {

        // A single parameter is wrapped in a one-element array. A null parameter becomes {null}.
        log(logLevel, primaryObject, alternateObject, logMessage,
            new Object[] { parameterObject });
    }


    /**
     * Logs a message with an array of objects and an alternate object.
     *
     * @param logLevel Log level at and above which to log.
     * @param primaryObject the primary object to be logged
     * @param alternateObject the alternate object to be logged
     * @param logMessage The message to log.
     * @param parameterObjects An array of parameters for the msg to be logged.
     */
    public void log(final Level logLevel,
                    final Identifiable primaryObject,
                    final Identifiable alternateObject,
                    final String logMessage,
                    final Object parameterObjects[]) {


        // The record is populated here, before the level check in log(LogRecord). A message that
        // is then dropped still uses up a serial number and a stack walk.
        LogRecord logRecord = new LogRecord(logLevel, logMessage);
        setLogRecordFields(logRecord);

        logRecord.setParameters(parameterObjects);

        logRecord.setIdentifiableInfo(primaryObject);
        logRecord.setIdentifiableInfo2(alternateObject);

        // This is already a WPS record, so log(LogRecord) passes it on without populating it
        // again.
        log(logRecord);
    }


    /** Logs a message at the given Logger level.
     * @param logLevel The level at and above which to log.
     * @param primaryObject the primary object to be logged
     * @param logMessage Message to log.
     */
    public void log(final Level logLevel,
                    final Identifiable primaryObject,
                    final String logMessage) {
        // The cast picks the single-Object overload, so the parameters end up as {null}. Without
        // the cast they would be null.
        log(logLevel, primaryObject, logMessage, ( Object ) null);
    }

    /**
     * Logs a message with a single parameter and a logging level.
     *
     * @param level Log level at and above which to log.
     * @param primaryObject the primary object to be logged
     * @param logMessage Message to log.
     * @param parameterObject A Parameter for the msg to be logged.
     */
    public void log(final Level level, final Identifiable primaryObject,
                         final String logMessage,
                         final Object parameterObject) {
        // No alternate object is given, so the secondary fields stay null and 0.
        log(level, primaryObject, null, logMessage, new Object[] { parameterObject });
    }


    /**
     * Logs a message with an array of objects and a logging level.
     *
     * @param level Log level at and above which to log.
     * @param primaryObject the primary object to be logged
     * @param logMessage The message to log.
     * @param parameterObjects An array of parameters for the msg to be logged.
     */
    public void log(final Level level, final Identifiable primaryObject,
                         final String logMessage,
                         final Object parameterObjects[]) {
        // No alternate object is given, so the secondary fields stay null and 0.
        log(level, primaryObject, null, logMessage, parameterObjects);
    }


    /**
     * Logs a entering method message at Finest level.
     */
    public void entering() {
        // This goes through the base log(Level, String). It builds a plain record and hands it to
        // the override of log(LogRecord), where it is converted.
        log(Level.FINEST, "Entering");
    }


    /**
     * Logs a exiting method message at Finest level.
     */
    public void exiting() {
        log(Level.FINEST, "Exiting");
    }


    /**
     * Logs a severe error message.
     *
     * @param primaryObject The primary data object identifying the operation.
     * @param logMessage The message to log.
     */
    public void severe(final Identifiable primaryObject,
                            final String logMessage) {

        log(Level.SEVERE, primaryObject, logMessage);
    }


    /**
     * Logs a severe error message.
     *
     * @param primaryObject The primary data object identifying the operation.
     * @param logMessage The message to log.
     * @param parameterObject A Parameter for the msg to be logged.
     */
    public void severe(final Identifiable primaryObject,
                            final String logMessage,
                            final Object parameterObject) {

        log(Level.SEVERE, primaryObject, logMessage, parameterObject);
    }


    /**
     * Logs a severe error message.
     *
     * @param logMessage The message to log.
     * @param parameterObjects An array of parameters for the msg to be logged.
     */
    public void severe(final String logMessage,
                            final Object parameterObjects[]) {

        // This is the base class overload. Its plain record is converted in log(LogRecord).
        log(Level.SEVERE, logMessage, parameterObjects);
    }


    /**
     * Logs a severe error message with one parameter.
     *
     * @param logMessage The message to log.
     * @param parameterObject A Parameter for the msg to be logged.
     */
    public void severe(final String logMessage, final Object parameterObject) {

        log(Level.SEVERE, logMessage, new Object[] {parameterObject});
    }


    /**
     * Logs a warning message at Warning level.
     *
     * @param primaryObject the object identifiable to be logged
     * @param logMessage message to log
     */
    public void warning(final Identifiable primaryObject,
                             final String logMessage) {

        log(Level.WARNING, primaryObject, logMessage);
    }


    /**
     * Logs a warning message at Warning level.
     *
     * @param logMessage message to log
     * @param parameterObjects An array of parameters for the msg to be logged.
     */
    public void warning(
    final String logMessage,
    final Object parameterObjects[]) {

        log(Level.WARNING, logMessage, parameterObjects);
    }


    /**
     * Logs a warning message at Warning level.
     *
     * @param logMessage message to log
     * @param parameterObject A Parameter for the msg to be logged.
     */
    public void warning(final String logMessage, final Object parameterObject) {

        log(Level.WARNING, logMessage, new Object[]{parameterObject});
    }


    /**
     * Logs info message at Info level.
     *
     * @param primaryObject the object identifiable to be logged
     * @param logMessage message to log
     */
    public void info(final Identifiable primaryObject,
                          final String logMessage) {

        log(Level.INFO, primaryObject, logMessage);
    }


    /**
     * Logs info message at Info level.
     *
     * @param logMessage message to log
     * @param parameterObjects An array of parameters for the msg to be logged.
     */
    public void info(final String logMessage, final Object parameterObjects[]) {

        log(Level.INFO, logMessage, parameterObjects);
    }


    /**
     * Logs info message at Info level.
     *
     * @param logMessage message to log
     * @param parameterObject A Parameter for the msg to be logged.
     */
    public void info(final String logMessage, final Object parameterObject) {

        log(Level.INFO, logMessage, new Object[] {parameterObject});
    }


    /**
     * Logs a  message at Config level.
     *
     * @param primaryObject the object identifiable to be logged
     * @param logMessage message to log
     */
    public void config(final Identifiable primaryObject,
                            final String logMessage) {

        log(Level.CONFIG, primaryObject, logMessage);
    }


    /**
     * Logs a message at Fine level.
     *
     * @param primaryObject the object identifiable to be logged
     * @param logMessage message to log
     */
    public void fine(final Identifiable primaryObject,
                          final String logMessage) {

        log(Level.FINE, primaryObject, logMessage);
    }


    /**
     * Logs a message at Finer level.
     *
     * @param primaryObject the object identifiable to be logged
     * @param logMessage message to log
     */
    public void finer(final Identifiable primaryObject,
                           final String logMessage) {

        log(Level.FINER, primaryObject, logMessage);
    }


    /**
     * Logs a message at Finest level.
     *
     * @param primaryObject the object identifiable to be logged
     * @param logMessage message to log
     */
    public void finest(final Identifiable primaryObject,
                            final String logMessage) {

        log(Level.FINEST, primaryObject, logMessage);
    }


    /**
     * Sets the source class, method, file name and line number of the log
     * record from the first stack frame outside the logging packages.
     *
     * @param logRecord The current log record.
     */
    protected void setFileAndMethodInfo(LogRecord logRecord) {

        // A fresh Throwable captures the current call stack. The walk records the first frame
        // whose class lies outside java.util.logging and this package, including its subpackages.
        // If every frame lies inside them, the record's source fields keep their earlier values.
        // The file name may be null and the line number negative when the frame lacks that
        // information.
        StackTraceElement traces[] = (new Throwable()).getStackTrace();

        // The package of the java logging facility classes
        String normalClassName = JAVA_LOGGER_PACKAGE_NAME;

        // Every class in this package counts as logging machinery, so a caller located here is
        // never recorded as the source.
        String wpsClassName = WPS_LOGGER_PACKAGE_NAME;

        int i = 0;
        while (i < traces.length) {

            StackTraceElement trace = traces[i];

            String className = trace.getClassName();

            // Skip over normal logging classes
            if (className.startsWith(normalClassName)
                || className.startsWith(wpsClassName)) {
            }
            else {
                logRecord.setSourceClassName(trace.getClassName());
                logRecord.setSourceMethodName(trace.getMethodName());
                logRecord.setSourceFileName(trace.getFileName());
                logRecord.setSourceLineNumber(trace.getLineNumber());
                break;
            }
            i++;
        }
    }


    /**
     * Gets a full populated LogRecord for use on log() method.
     *
     * Sets gUID, pid, and connector ID and file name, line number, and method
     * name.
     *
     * @param logLevel The level at which this message is to be logged.
     * @param logMessage The message text for this log record.
     *
     * @return A fully populated LogRecord for use on log() method.
     */
    public LogRecord getLogRecord(final Level logLevel,
                                  final String logMessage) {
        // The new record gets a GUID immediately, whether or not it is logged later.
        LogRecord logRecord = new LogRecord(logLevel, logMessage);
        setLogRecordFields(logRecord);
        return logRecord;
    }


    /**
     * Gets a full populated LogRecord for use on log() method.
     *
     * Sets gUID, pid, and connector ID and file name, line number, and method
     * name.
     *
     * @param originalLogRecord An original LogRecord from the base Logger
     * class.
     * @return A fully populated LogRecord for use on log() method.
     */
    public LogRecord getLogRecord(
    final java.util.logging.LogRecord originalLogRecord) {
        // Copy first, then fill. The source fields copied from the base record are overwritten
        // whenever the stack walk finds a caller.
        LogRecord logRecord = new LogRecord(originalLogRecord);
        setLogRecordFields(logRecord);
        return logRecord;
    }


    /**
     * Sets the host, the GUID, the process id, the connector id, and the file
     * and method information for the given log record.
     *
     * The GUID is only set when it is null or empty "".
     *
     * @param logRecord The log record.
     */
    private void setLogRecordFields(LogRecord logRecord) {

        // The hostname belongs to this logger instance. The connector ID below is shared by all
        // instances.
        logRecord.setHost(hostname);

        // Set the global unique identifier for this log rec
        logRecord.setGUID(getNextGUID());

        // Set the process ID for this log rec
        logRecord.setPID(0);

        // Set the connector ID for this log rec
        logRecord.setCID(connectorID);

        // Set the class, method, and file of the originator of this log rec
        setFileAndMethodInfo(logRecord);

        // Set the resource bundle, if not set yet
        if (logRecord.getResourceBundle() == null) {
            // A bundle already on the record wins over this logger's bundle.
            logRecord.setResourceBundle(getResourceBundle());
        }

        // Set the resource bundle name, if not set yet
        if (logRecord.getResourceBundleName() == null) {
            // The same rule applies to the bundle name: the record's own value is kept.
            logRecord.setResourceBundleName(getResourceBundleName());
        }
    }


    // Implementation -----------------------------------------------

    /**
     * The minimum logging level.
     *
     * Any more restrictive level set on this logger is lowered to this
     * level.
     */
    protected Level minimumLogLevel;


    /** Defalut number of digits used to format the time in a GUID */
    protected static int GUID_TIME_DIGITS = 13;


    /** The number of digits to print for the S/N on the GUID */
    protected static int GUID_SN_DIGITS = 8;


    /**
     * Gets the Logger used when logging is turned off.
     *
     * @return The logger for null logging.
     */
    private static Logger getNullLogger() {
        // This is one shared instance, set to OFF in the static block.
        return nullLogger;
    }


    /**
     * Returns true if there is a factor that prohibits loggign entirely
     * and returns false otherwise.
     * @return True if there is a factor that prohibits loggign entirely
     * and returns false otherwise.
     */
    private static boolean loggingIsOff() {

        // Only the presence of the property counts, not its value.
        return System.getProperty(NO_LOGGING_PROP) != null;
    }


    /**
     * Name of null logger.
     */
    private static final String NULL_LOGGER_NAME =
            "com.sun.directory.wps.nullLogger";


    /**
     * The system property for not logging.
     */
    private static final String NO_LOGGING_PROP =
        "com.sun.directory.wps.noLogging";


    /**
     * The empty logging message that would be created when the incoming
     * logging message is null.
     */
    public static final String EMPTY_MESSAGE = "";

    /**
     * hostname where log records are being written.
     */
    private String hostname = "";


    /**
     * The cookie that identifies this connector upon each log.
     * Note, I use "" here in the beginning as we are uncertain as to the
     * unique identifier upon construction.
     *
     */
    private static String connectorID = "";


    /**
     * The Null logger.
     *
     * This logger does no logging and is used when logging is turned off.
     */
    private static final Logger nullLogger
        = new Logger(NULL_LOGGER_NAME, null, Level.OFF);


    /**
     * The logRecordSerial number (SN).
     *
     * This number is incremented after each call to getNextLogRecordSN.
     *
     * It's incremented for each log request triggered in this connector
     *
     */
    private static long logRecordSN = 0;


    /**
     * Java logger name package.
     *
     * This is a String used for building the class name.
     */
    private static final String JAVA_LOGGER_PACKAGE_NAME =
        "java.util.logging.";


    /**
     * WPS logger name package.
     *
     * This is a String used for building the class name.
     */
    private static final String WPS_LOGGER_PACKAGE_NAME =
        "com.sun.directory.wps.logging.";


    static {
        // On this fresh, unregistered logger the constructor leaves the level null. This explicit
        // OFF is what makes the null logger drop everything. OFF is never clamped, since no level
        // is more restrictive than it.
        nullLogger.setLevel(Level.OFF);
    }


}
