package com.sun.directory.wps.logging;

import com.sun.directory.wps.flags.Flags;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.LogManager;

/**
 * This is the logging configuration for the WPS.
 */
public class LogConfig {

    /**
     * Constants
     */
    private static final String DEFAULT_ERROR_LOG_FILE_NAME = "error";
    private static final String DEFAULT_AUDIT_LOG_FILE_NAME = "audit";
    private static final String DEFAULT_DEBUG_LOG_FILE_NAME = "debug";
    private static final String DEBUG_ERROR_LOG_FILE_NAME = "debugErrors";
    private static final String LINK_DEBUG_LOG_FILE_NAME = "linkDebug";
    private static final Level MINIMUM_ERROR_LOG_LEVEL = Level.WARNING;

    /**
     * Topics used for central logging
     */
    public static final String ERROR_LOGGING_TOPIC = "PSW_ErrorLoggingTopic";
    public static final String AUDIT_LOGGING_TOPIC = "PSW_AuditLoggingTopic";
    public static final String DEBUG_LOGGING_TOPIC = "PSW_DebugLoggingTopic";
    public static final String LINK_AUDIT_LOGGING_TOPIC = "PSW_LinkAuditLoggingTopic";
    public static final String LINK_DEBUG_LOGGING_TOPIC = "PSW_LinkDebugLoggingTopic";

    /**
     * The directory where all log files should be created.
     * If not specified as a system property, use the value from
     * the config file.
     * 
     * to use current directory, set to "."
     */
    public static final String LOG_FILE_DIRECTORY_PROP =
        "com.sun.directory.wps.logging.directory";
    /**
     * Null stands for the working directory: new File(null, name) resolves the name relative to
     * it, so getLogFileDirectory returns null when no valid directory is configured.
     */
    private static final String DEFAULT_LOG_FILE_DIRECTORY = null;

    /**
     * The name of the ResourceBundle that handles the mapping of log
     * codes to messages.
     */
    private static final String RESOURCE_BUNDLE_PROP = "com.sun.directory.wps.logging.resourceBundle";
    private static final String DEFAULT_RESOURCE_BUNDLE = "LogMessages";

    /**
     * The level to set the audit logger to.
     */
    private static final String AUDIT_LOG_LEVEL_PROP =
        "com.sun.directory.wps.logging.auditLogger.loggerLevel";
    private static final String DEFAULT_AUDIT_LOG_LEVEL = "FINE";

    /**
     * The level to set the debug logger to.
     */
    private static final String DEBUG_LOG_LEVEL_PROP =
        "com.sun.directory.wps.logging.debugLogger.loggerLevel";
    private static final String DEFAULT_DEBUG_LOG_LEVEL = "FINE";

    /**
     * Whether or not all errors are logged to the central logger
     */
    private static final String ERROR_LOG_TO_CENTRAL_LOGGER_PROP =
        "com.sun.directory.wps.logging.errorLogger.doCentralLogging";
    private static final boolean DEFAULT_ERROR_LOG_TO_CENTRAL_LOGGER = true;

    /**
     * Whether or not all audits are logged to the central logger
     */
    private static final String AUDIT_LOG_TO_CENTRAL_LOGGER_PROP =
        "com.sun.directory.wps.logging.auditLogger.doCentralLogging";
    private static final boolean DEFAULT_AUDIT_LOG_TO_CENTRAL_LOGGER = true;

    /**
     * Whether or not all debug messages are logged to the central logger
     */
    private static final String DEBUG_LOG_TO_CENTRAL_LOGGER_PROP =
        "com.sun.directory.wps.logging.debugLogger.doCentralLogging";
    private static final boolean DEFAULT_DEBUG_LOG_TO_CENTRAL_LOGGER = false;

    /**
     * How many error messages to keep in the queue of error messages to be
     * logged to the central logger in case the central logger is not running
     */
    private static final String MAX_BUFFERED_ERROR_MESSAGES_PROP =
        "com.sun.directory.wps.logging.error.maxBufferedMsgs";
    private static final int DEFAULT_MAX_BUFFERED_ERROR_MESSAGES_PROP = 10000;

    /**
     * How many audit messages to keep in the queue of audit messages to be
     * logged to the central logger in case the central logger is not running
     */
    private static final String MAX_BUFFERED_AUDIT_MESSAGES_PROP =
        "com.sun.directory.wps.logging.audit.maxBufferedMsgs";
    private static final int DEFAULT_MAX_BUFFERED_AUDIT_MESSAGES_PROP = 10000;

    /**
     * How many debug messages to keep in the queue of debug messages to be
     * logged to the central logger in case the central logger is not running
     */
    private static final String MAX_BUFFERED_DEBUG_MESSAGES_PROP =
        "com.sun.directory.wps.logging.debug.maxBufferedMsgs";
    private static final int DEFAULT_MAX_BUFFERED_DEBUG_MESSAGES_PROP = 1000;

    /**
     * Whether or not the logs should be appended to between server starts
     */
    private static final String ERROR_LOG_APPEND_PROP =
        "com.sun.directory.wps.logging.error.append";
    private static final boolean DEFAULT_ERROR_LOG_APPEND = true;
    private static final String AUDIT_LOG_APPEND_PROP =
        "com.sun.directory.wps.logging.audit.append";
    private static final boolean DEFAULT_AUDIT_LOG_APPEND = true;
    private static final String DEBUG_LOG_APPEND_PROP =
        "com.sun.directory.wps.logging.debug.append";
    private static final boolean DEFAULT_DEBUG_LOG_APPEND = true;

    /**
     * Whether or not the current method information should be output as 
     * part of the debug log.
     */
    private static final String DEBUG_LOG_OUTPUT_METHOD_PROP = 
        "com.sun.directory.wps.logging.debugLogger.outputMethodInfo";
    private static final String DEFAULT_DEBUG_LOG_OUTPUT_METHOD = "true";

    /**
     * Whether or not the current file information should be output as part
     * of the debug log.
     */
    private static final String DEBUG_LOG_OUTPUT_FILE_PROP =
        "com.sun.directory.wps.logging.debugLogger.outputFileInfo";
    private static final String DEFAULT_DEBUG_LOG_OUTPUT_FILE = "false";

    /**
     * These are passed negated to switch options off, so the Formatter calls read as named flags;
     * for example !OUTPUT_GUID passes false.
     */
    private static final boolean OUTPUT_METHOD = true;
    private static final boolean OUTPUT_FILE = true;
    private static final boolean OUTPUT_GUID = true;
    private static final boolean OUTPUT_MINIMAL_FIELDS = true;

    /**
     * The name of the log files where the output from System.err and 
     * System.out should be written.
     */
    private static final String STDERR_LOG_FILE_NAME = "stderr.txt";
    private static final String STDOUT_LOG_FILE_NAME = "stdout.txt";

    /**
     * Whether outputs to System.err should be redirected to a file
     */
    public static final String REDIRECT_STDERR_PROP = "com.sun.directory.wps.logging.redirectStderr";
    private static final boolean DEFAULT_REDIRECT_STDERR = false;

    /**
     * Whether the stderr log file should be appended to
     */
    private static final String STDERR_APPEND_PROP = "com.sun.directory.wps.logging.redirectStderr.append";
    private static final boolean DEFAULT_STDERR_APPEND = true;

    /**
     * Whether outputs to System.out should be redirected to a file
     */
    public static final String REDIRECT_STDOUT_PROP = "com.sun.directory.wps.logging.redirectStdout";
    private static final boolean DEFAULT_REDIRECT_STDOUT = false;

    /**
     * Whether the stdout log file should be appended to
     */
    private static final String STDOUT_APPEND_PROP = "com.sun.directory.wps.logging.redirectStdout.append";
    private static final boolean DEFAULT_STDOUT_APPEND = true;

    /**
     * The number of days to keep specific log files around.
     * If this value is less than zero, all old logs are kept
     * indefinitely.
     */
    private static final String NUM_DAYS_TO_KEEP_OLD_LOGS_PROP =
        "com.sun.directory.wps.logging.maxmiumDaysToKeepOldLogs";
    /**
     * Handed unchanged to every DailyFileHandler as its retention limit.
     */
    private static final int DEFAULT_NUM_DAYS_TO_KEEP_OLD_LOGS = -1;

    /**
     * Member variables
     */
    private LogManager logManager = null;

    /**
     * The file base used by all file handlers
     */
    private static String errorLogFileName = DEFAULT_ERROR_LOG_FILE_NAME;
    private static String auditLogFileName = DEFAULT_AUDIT_LOG_FILE_NAME;
    private static String debugLogFileName = DEFAULT_DEBUG_LOG_FILE_NAME;

    /**
     * Keep a record of all loggers created.
     */
    protected static Vector loggers = new Vector();

    /**
     * Whether stderr and stdout are redirected into files during configuration.
     */
    private boolean m_redirectStderrAndStdout = true;

    /**
     * Guards only the static initialize methods; the public constructor configures again
     * regardless of this flag.
     */
    private static boolean s_initialized = false;

    /**
     * Registers a new logger at INFO with the LogManager. addLogger returns false when the name is
     * already registered; the new instance is then still recorded in loggers and returned,
     * although the LogManager keeps the earlier one.
     */
    private Logger createLogger(String loggerName) {

        boolean success = false;
        Logger logger = null;

        String resourceBundle =
            getProperty(RESOURCE_BUNDLE_PROP, DEFAULT_RESOURCE_BUNDLE);
        logger = new Logger(loggerName, resourceBundle, Level.INFO);
        success = logManager.addLogger(logger);

        if (!success) {
            Printer.error("Adding the " + loggerName + " logger failed");
        }
        else {
            // Checked only when assertions are enabled.
            assert logger == logManager.getLogger(loggerName);
        }

        loggers.add(logger);
        Printer.debug("Created logger = "
            + loggerName + " of type " + Logger.getLogger(loggerName).getClass());
        return logger;
    }

    /**
     * Get the property, or the given default value
     */
    private String getProperty(String propertyName, String defaultValue) {

        // Reads only the LogManager configuration, not system properties, and returns the default
        // while logManager is still null.
        if (logManager != null && logManager.getProperty(propertyName) != null)
            return logManager.getProperty(propertyName);
        else
            return defaultValue;
    }

    /**
     * Get the property value, or the given default value.
     */
    private int getIntegerProperty(String propertyName, int defaultValue) {

        // A value that is not a decimal integer throws NumberFormatException, which reaches the
        // catch in configure when called from there.
        if (logManager != null && logManager.getProperty(propertyName) != null)
            return new Integer(logManager.getProperty(propertyName)).intValue();
        else
            return defaultValue;
    }

    /**
     * Get the property value, or the given default value.
     * The default is used only if the property is not set.
     */
    private boolean getBooleanProperty(String propertyName, boolean defaultValue) {

        // A system property overrides the LogManager configuration. Any value other than "true",
        // ignoring case, yields false, so a value such as "yes" turns the option off.
        String systemProp = System.getProperty(propertyName);

        // check the system property first
        if (systemProp != null)
            return new Boolean(systemProp).booleanValue();

        if (logManager != null && logManager.getProperty(propertyName) != null)
            return new Boolean(logManager.getProperty(propertyName)).booleanValue();
        else
            return defaultValue;
    }

    private boolean validDirectory(String dirName) {

        if (dirName == null) {
            return false;
        } 
        else {
            File potentialDir = new File(dirName);
            return potentialDir.isDirectory();
        }
    }

    /**
     * Resolution order: system property, then the LogManager property, then null for the working
     * directory. An invalid value at one step is reported and the next step is tried.
     */
    private String getLogFileDirectory() {

        String logDir = null;

        logDir = System.getProperty(LOG_FILE_DIRECTORY_PROP);
        if (validDirectory(logDir)) {
            return logDir;
        }
        else if (logDir != null) {
            Printer.error("Could not use " + logDir
                + " as the logging directory because it is not a valid directory. "
                + "Make sure to use / instead of \\");
        }

        logDir =
            getProperty(LOG_FILE_DIRECTORY_PROP, DEFAULT_LOG_FILE_DIRECTORY);
        if (validDirectory(logDir)) {
            return logDir;
        }
        else if (logDir != null && !logDir.equals(DEFAULT_LOG_FILE_DIRECTORY)) {
            Printer.error("Could not use " + logDir
                + " as the logging directory because it is not a valid directory. "
                + "Make sure to use / instead of \\");
        }

        // use the default, which is null, to signify the current directory
        return DEFAULT_LOG_FILE_DIRECTORY;
    }

    private void redirectStderr() {

        // Test whether or not System.err should be redirected to a file.
        if (!getBooleanProperty(REDIRECT_STDERR_PROP, DEFAULT_REDIRECT_STDERR))
            return;

        // Set System.err for the jvm to a file to catch any stderr
        // output or exceptions.
        PrintStream stderr = getFilePrintStream(getLogFileBase(STDERR_LOG_FILE_NAME),
            getBooleanProperty(STDERR_APPEND_PROP, DEFAULT_STDERR_APPEND));

        if (stderr != null) {
            stderr.println(getFileOpenedHeader());
            System.setErr(stderr);
        }
    }

    private void redirectStdout() {

        // Test whether or not System.out should be redirected to a file.
        if (!getBooleanProperty(REDIRECT_STDOUT_PROP, DEFAULT_REDIRECT_STDOUT))
            return;

        // Set System.out for the jvm to a file to catch any stdout output
        PrintStream stdout = getFilePrintStream(getLogFileBase(STDOUT_LOG_FILE_NAME),
            getBooleanProperty(STDOUT_APPEND_PROP, DEFAULT_STDOUT_APPEND));

        if (stdout != null) {
            stdout.println(getFileOpenedHeader());
            System.setOut(stdout);
        }
    }

    private String getFileOpenedHeader() {

        return "\n>>>>>>> OPENED: " + getDateStr(System.currentTimeMillis())
            + " <<<<<<<\n";
    }

    private String getDateStr(long time) {

        Date date = new Date(time);
        return date.toString();
    }

    /**
     * Never returns null: when the flag is off or the file cannot be opened, output goes to a
     * stream that discards it, so redirecting then silences the stream instead of failing.
     * autoFlush makes each println reach the file at once.
     */
    private PrintStream getFilePrintStream(String fileName, boolean append) {

        OutputStream outputStream = null;
        boolean autoFlush = true;

        try {
            if (Flags.REDIRECT_STDERR_STDOUT_TO_FILE)
            	outputStream = new FileOutputStream(fileName, append);
            else
            	outputStream = new DevNullOutputStream();
        }
        catch (FileNotFoundException e) {
            outputStream = new DevNullOutputStream();
        }

        return new PrintStream(outputStream, autoFlush);
    }

    /**
     * Create the log file path given a base log file name.
     * This appends the given name to the logging directory.
     * @param logName String name of the log
     * @return String the absolute path to the log file
     */
    private String getLogFileBase(String logName) {

        // For directory "/var/wps/logs" and name "audit" this yields "/var/wps/logs/audit"; with a
        // null directory it is the name resolved against the working directory.
        File logBase =
            new File(getLogFileDirectory(), logName);
        Printer.debug("Log file base = " + logBase.getAbsolutePath());
        return logBase.getAbsolutePath();
    }

    private void createLoggers() {

        if (logManager == null) {
            logManager = LogManager.getLogManager();
        }

        // The four main loggers are created first so they are already registered when the
        // LogManager's names are scanned below, and are not created a second time from
        // LoggerName.getNames.
        Logger audit = createLogger(LoggerName.AUDIT.getStringValue());
        Logger debug = createLogger(LoggerName.DEBUG.getStringValue());
        Logger linkAudit = createLogger(LoggerName.REFRESH_AUDIT.getStringValue());
        Logger linkDebug = createLogger(LoggerName.REFRESH_DEBUG.getStringValue());

        // Level.parse accepts names such as "FINE" or integer values and throws
        // IllegalArgumentException otherwise. The link loggers share the audit and debug level
        // properties.
        audit.setLevel(Level.parse(getProperty(AUDIT_LOG_LEVEL_PROP, DEFAULT_AUDIT_LOG_LEVEL)));
        debug.setLevel(Level.parse(getProperty(DEBUG_LOG_LEVEL_PROP, DEFAULT_DEBUG_LOG_LEVEL)));
        linkAudit.setLevel(Level.parse(getProperty(AUDIT_LOG_LEVEL_PROP, DEFAULT_AUDIT_LOG_LEVEL)));
        linkDebug.setLevel(Level.parse(getProperty(DEBUG_LOG_LEVEL_PROP, DEFAULT_DEBUG_LOG_LEVEL)));

        // When Flags.DBG is false, audit messages also reach the parent loggers' handlers.
        if (Flags.DBG) {
            // Keep the parent handlers from receiving the audit messages.
            audit.setUseParentHandlers(false);
            linkAudit.setUseParentHandlers(false);
        }

        Printer.debug("Created audit and debug loggers.");

        // now create any child loggers based on the enum of logger names.
        // If the logger previously existed in the property file, then
        // its properties were already read by the LogManager, but 
        // the logger object itself must still be created.

        Vector childLoggerNames = LoggerName.getNames();

        // loggers that were instantiated by the LogManager already
        Enumeration existingLoggerNames = logManager.getLoggerNames();
        while (existingLoggerNames.hasMoreElements()) {
            String existingLoggerName = (String) existingLoggerNames.nextElement();

            // If this name is on the list, remove it, since we 
            // already created that logger
            boolean existed = childLoggerNames.remove(existingLoggerName);
            if (existed) {
                Printer.debug("Logger " + existingLoggerName
                    + " already exists, is of type " + Logger.getLogger(existingLoggerName).getClass());
            }
        }

        // This leaves only child loggers that were not instantiated by the LogManager
        Iterator iter = childLoggerNames.listIterator();
        // Each remaining name gets a new logger at INFO with the shared resource bundle.
        while (iter.hasNext()) {
            String childLoggerName = (String) iter.next();
            createLogger(childLoggerName);
        }

        Printer.debug("Created child loggers.");
    }

    /**
     * Formatter arguments in order: method info, file info, GUID, minimal fields. Debug output has
     * method info by default, file info only when configured, no GUID and full fields.
     */
    private Formatter createDebugFormatter() {

        return new Formatter(
                new Boolean(getProperty(DEBUG_LOG_OUTPUT_METHOD_PROP, DEFAULT_DEBUG_LOG_OUTPUT_METHOD)).booleanValue(),
                new Boolean(getProperty(DEBUG_LOG_OUTPUT_FILE_PROP, DEFAULT_DEBUG_LOG_OUTPUT_FILE)).booleanValue(),
                !OUTPUT_GUID,
                !OUTPUT_MINIMAL_FIELDS);
    }

    /**
     * Audit output has no method or file info, includes the GUID and uses full fields.
     */
    private Formatter createAuditFormatter() {

        return new Formatter(!OUTPUT_METHOD, !OUTPUT_FILE, OUTPUT_GUID, !OUTPUT_MINIMAL_FIELDS);
    }

    private void addLinkAuditRemoteHandler(Logger linkAudit) {
        
        // Link audit messages share the audit central-logging switch and buffer size but use their
        // own topic; no error-topic handler is added here.
        if (getBooleanProperty(AUDIT_LOG_TO_CENTRAL_LOGGER_PROP, DEFAULT_AUDIT_LOG_TO_CENTRAL_LOGGER)) {
            RemoteHandler linkAudit_AuditRemoteHandler =
                new RemoteHandler(
                    LINK_AUDIT_LOGGING_TOPIC,
                    getIntegerProperty(MAX_BUFFERED_AUDIT_MESSAGES_PROP,
                        DEFAULT_MAX_BUFFERED_AUDIT_MESSAGES_PROP));
            linkAudit.addHandler(linkAudit_AuditRemoteHandler);
        }
    }

    private void addAuditRemoteHandlers(Logger audit) {

        // The error messages go to the "error" log, but also to the central logger.
        if (getBooleanProperty(ERROR_LOG_TO_CENTRAL_LOGGER_PROP, DEFAULT_ERROR_LOG_TO_CENTRAL_LOGGER)) {
            RemoteHandler audit_ErrorRemoteHandler =
                new RemoteHandler(
                    ERROR_LOGGING_TOPIC,
                    getIntegerProperty(MAX_BUFFERED_ERROR_MESSAGES_PROP,
                        DEFAULT_MAX_BUFFERED_ERROR_MESSAGES_PROP));
            // Only WARNING and above go to the error topic; the audit topic handler below is given
            // no level here.
            audit_ErrorRemoteHandler.setLevel(MINIMUM_ERROR_LOG_LEVEL);
            audit.addHandler(audit_ErrorRemoteHandler);
            Printer.debug("Set the linking audit remote handler.");
        }

        // The audit messages go to the "audit" log, but also to the central logger.
        if (getBooleanProperty(AUDIT_LOG_TO_CENTRAL_LOGGER_PROP, DEFAULT_AUDIT_LOG_TO_CENTRAL_LOGGER)) {
            RemoteHandler audit_AuditRemoteHandler =
                new RemoteHandler(
                    AUDIT_LOGGING_TOPIC,
                    getIntegerProperty(MAX_BUFFERED_AUDIT_MESSAGES_PROP,
                        DEFAULT_MAX_BUFFERED_AUDIT_MESSAGES_PROP));
            audit.addHandler(audit_AuditRemoteHandler);
            Printer.debug("Set remote handlers for the error and audit loggers.");
        }
    }

    private void addLinkDebugRemoteHandler(Logger linkDebug) {
        
        // Off unless the property is set, since the default is false.
        if (getBooleanProperty(DEBUG_LOG_TO_CENTRAL_LOGGER_PROP, DEFAULT_DEBUG_LOG_TO_CENTRAL_LOGGER)) {
	        RemoteHandler linkDebugRemoteHandler = new RemoteHandler(
	                    LINK_DEBUG_LOGGING_TOPIC,
	                    getIntegerProperty(MAX_BUFFERED_DEBUG_MESSAGES_PROP,
	                        DEFAULT_MAX_BUFFERED_DEBUG_MESSAGES_PROP));
	        linkDebug.addHandler(linkDebugRemoteHandler);
	        Printer.debug("Set the linking debug remote handler.");
        }
    }

    private void addDebugRemoteHandler(Logger debug) {

        if (getBooleanProperty(DEBUG_LOG_TO_CENTRAL_LOGGER_PROP, DEFAULT_DEBUG_LOG_TO_CENTRAL_LOGGER)) {
            RemoteHandler debugRemoteHandler =
                new RemoteHandler(
                    DEBUG_LOGGING_TOPIC,
                    getIntegerProperty(MAX_BUFFERED_DEBUG_MESSAGES_PROP,
                        DEFAULT_MAX_BUFFERED_DEBUG_MESSAGES_PROP));
            debug.addHandler(debugRemoteHandler);
            Printer.debug("Set the debug remote handler.");
        }
    }

    /**
     * Affects only handlers created after the call, because configure reads these names when
     * building them; for prefix "srv1" the audit file base becomes "srv1-audit". A null prefix
     * restores the plain names. debugErrors and linkDebug are never prefixed.
     */
    public static void setLogFilePrefix(String prefix) {
        auditLogFileName = formatLogFileName(prefix, DEFAULT_AUDIT_LOG_FILE_NAME);
        debugLogFileName = formatLogFileName(prefix, DEFAULT_DEBUG_LOG_FILE_NAME);
        errorLogFileName = formatLogFileName(prefix, DEFAULT_ERROR_LOG_FILE_NAME);
    }

    private static String formatLogFileName(String prefix, String base) {
        String ret = base;
        if (prefix != null) {
            StringBuffer sb = new StringBuffer();
            sb.append(prefix);
            sb.append('-');
            sb.append(base);
            ret = sb.toString();
        }
        return ret;
    }

    private int getNumDaysToKeepOldLogs() {
        return getIntegerProperty(NUM_DAYS_TO_KEEP_OLD_LOGS_PROP, DEFAULT_NUM_DAYS_TO_KEEP_OLD_LOGS);
    }

    /**
     * Set up how the messages are logged.
     */
    private void configure() {

        // check the log message texts
        LogMsgs.validateMessages();

        // Streams are redirected before loggers and handlers are built. Any exception stops
        // configuration at that point and is only reported, so what was set up before it stays in
        // place and the rest is skipped.
        try {
            logManager = LogManager.getLogManager();

            if (m_redirectStderrAndStdout) {

                // stdout and stderr are redirected into their own files
                redirectStdout(); // out
                redirectStderr(); // err
            }

            // Create all of the loggers, using the properties read by the
            // log manager
            createLoggers();

            // Handlers are attached to the loggers looked up by name, not to the instances
            // createLoggers returned.
            Logger audit = Logger.getWPSLogger(LoggerName.AUDIT.getStringValue());
            Logger debug = Logger.getWPSLogger(LoggerName.DEBUG.getStringValue());
            Logger linkAudit = Logger.getWPSLogger(LoggerName.REFRESH_AUDIT.getStringValue());
            Logger linkDebug = Logger.getWPSLogger(LoggerName.REFRESH_DEBUG.getStringValue());

            addAuditRemoteHandlers(audit);
            addLinkAuditRemoteHandler(linkAudit);

            // One formatter instance serves both the error and audit files.
            Formatter auditFormatter = createAuditFormatter();

            // Create the error handler and add it so it receives error messages
            java.util.logging.Handler audit_ErrorHandler =
                new DailyFileHandler(
                    getLogFileBase(errorLogFileName),
                    getBooleanProperty(ERROR_LOG_APPEND_PROP, DEFAULT_ERROR_LOG_APPEND),
                    auditFormatter,
                    getNumDaysToKeepOldLogs());
            // The error file takes WARNING and above from the audit logger; the audit file below
            // takes every level, so warnings are written to both.
            audit_ErrorHandler.setLevel(MINIMUM_ERROR_LOG_LEVEL);
            audit.addHandler(audit_ErrorHandler);
            Printer.debug("Added the file handler for the error log.  Level = "
                + audit_ErrorHandler.getLevel());

            // Create the audit handler and add it so it receives AUDIT messages
            java.util.logging.Handler audit_AuditHandler =
                new DailyFileHandler(
                    getLogFileBase(auditLogFileName),
                    getBooleanProperty(AUDIT_LOG_APPEND_PROP, DEFAULT_AUDIT_LOG_APPEND),
                    auditFormatter,
                    getNumDaysToKeepOldLogs());
            audit_AuditHandler.setLevel(Level.ALL);
            audit.addHandler(audit_AuditHandler);
            Printer.debug("Added the file handler for the audit log.  Level = "
                + audit_AuditHandler.getLevel());

            Printer.debug("Set file handlers for the error and audit loggers.");

            // The debug, debugErrors and linkDebug files, the debug remote handlers and the
            // forwarding handlers exist only when Flags.DBG is true.
            if (Flags.DBG) {

                addDebugRemoteHandler(debug);
                addLinkDebugRemoteHandler(linkDebug);

                Formatter debugFormatter = createDebugFormatter();

                // Create the debug handler and add it so it receives all the 
                // messages.
                java.util.logging.Handler debugFileHandler =
                    new DailyFileHandler(
                        getLogFileBase(debugLogFileName),
                        getBooleanProperty(DEBUG_LOG_APPEND_PROP, DEFAULT_DEBUG_LOG_APPEND),
                        debugFormatter,
                        getNumDaysToKeepOldLogs());
                debugFileHandler.setLevel(Level.ALL);
                debug.addHandler(debugFileHandler);

                java.util.logging.Handler debugErrorFileHandler =
                    new DailyFileHandler(
                        getLogFileBase(DEBUG_ERROR_LOG_FILE_NAME),
                        getBooleanProperty(DEBUG_LOG_APPEND_PROP, DEFAULT_DEBUG_LOG_APPEND),
                        debugFormatter,
                        getNumDaysToKeepOldLogs());
                // The debugErrors file receives WARNING and above from the debug logger, which
                // also go to the full debug file.
                debugErrorFileHandler.setLevel(Level.WARNING);
                debug.addHandler(debugErrorFileHandler);

                java.util.logging.Handler linkDebugFileHandler =
                    new DailyFileHandler(
                        getLogFileBase(LINK_DEBUG_LOG_FILE_NAME),
                        getBooleanProperty(DEBUG_LOG_APPEND_PROP, DEFAULT_DEBUG_LOG_APPEND),
                        debugFormatter,
                        getNumDaysToKeepOldLogs());
                linkDebugFileHandler.setLevel(Level.ALL);
                linkDebug.addHandler(linkDebugFileHandler);

                Printer.debug("Added the file handler for the debug log.  Level = "
                    + debugFileHandler.getLevel());

                Printer.debug("Set the debug file handler.");

                ForwardingHandler audit_ForwardHandler = new ForwardingHandler(LoggerName.DEBUG.getStringValue());
                audit.addHandler(audit_ForwardHandler);

                ForwardingHandler linkAudit_ForwardHandler = new ForwardingHandler(LoggerName.REFRESH_DEBUG.getStringValue());
                linkAudit.addHandler(linkAudit_ForwardHandler);
                
                Printer.debug("Set the audit forwarding handler.");
            }

        } catch (Exception e) {
            Printer.error("Experienced the following error in the logging configuration "
                + e.getMessage());
            if (Flags.LOG_DBG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * No arg constructor for regular usage.
     */
    public LogConfig() {
        // Each call adds another full set of handlers to the same named loggers, since
        // s_initialized is not checked here.
        configure();
    }

    /**
     * Configures the loggers with the remote handlers only,
     * without any file handlers.
     */
    private void configureWithoutFileHandlers() {

        // Only the audit and debug loggers get handlers here; the link loggers are created but
        // left without any. Streams are not redirected, and with no try block an exception reaches
        // the caller of initialize.
        createLoggers();
        Logger audit = Logger.getWPSLogger(LoggerName.AUDIT.getStringValue());
        Logger debug = Logger.getWPSLogger(LoggerName.DEBUG.getStringValue());

        // This ensures that no console handlers on the parent loggers
        // catch the logs and log them to System.err
        audit.setUseParentHandlers(false);
        debug.setUseParentHandlers(false);

        addAuditRemoteHandlers(audit);
        addDebugRemoteHandler(debug);

        if (Flags.DBG) {
            ForwardingHandler audit_ForwardHandler = new ForwardingHandler(LoggerName.DEBUG.getStringValue());
            audit.addHandler(audit_ForwardHandler);
        }
    }

    /**
     * Creates a configuration that also writes the log messages to
     * the given LogMessageWriter.
     * @param logMessageWriter receives the formatted log messages
     * @param useLogFileHandlers whether the file handlers should be created
     * @param redirectStderrAndStdout whether to redirect stderr and stdout into files
     */
    private LogConfig(
        LogMessageWriter logMessageWriter,
        boolean useLogFileHandlers,
        boolean redirectStderrAndStdout) {

        // Must be set before configure(), which reads it.
        m_redirectStderrAndStdout = redirectStderrAndStdout;

        // only create the file handlers if requested. Otherwise, only log
        // using the remote handlers if possible.
        if (useLogFileHandlers)
            configure();
        else
            configureWithoutFileHandlers();

        // Repeated after configure() because that path turns off parent handlers only under
        // Flags.DBG, and then only for the audit loggers.
        Logger audit = Logger.getWPSLogger(LoggerName.AUDIT.getStringValue());
        Logger debug = Logger.getWPSLogger(LoggerName.DEBUG.getStringValue());

        // This ensures that no console handlers on the parent loggers
        // catch the logs and log them to System.err
        audit.setUseParentHandlers(false);
        debug.setUseParentHandlers(false);

        // The writer is attached to exactly one logger: debug when Flags.DBG is true, audit
        // otherwise.
        if (Flags.DBG) {
            LogMessageWriterHandler debugLogMessageWriterHandler = new LogMessageWriterHandler(logMessageWriter);
            Formatter debugFormatter = createDebugFormatter();
            debugLogMessageWriterHandler.setFormatter(debugFormatter);
            debug.addHandler(debugLogMessageWriterHandler);
        }
        else {
            LogMessageWriterHandler auditLogMessageWriterHandler = new LogMessageWriterHandler(logMessageWriter);
            Formatter auditFormatter = createAuditFormatter();
            auditLogMessageWriterHandler.setFormatter(auditFormatter);
            audit.addHandler(auditLogMessageWriterHandler);
        }
    }

    /**
     * Initializes the logging using a LogMessageWriter object, without
     * file handlers and without redirecting stderr and stdout.
     * @param logMessageWriter receives the formatted log messages
     */
    public static synchronized void initialize(LogMessageWriter logMessageWriter) {

        // The flag is set before construction, so if construction throws, later calls still return
        // without configuring. synchronized makes the check and set atomic across threads.
        if (s_initialized) {
            return;
        }

        s_initialized = true;

        new LogConfig(logMessageWriter, false, false);
    }

    /**
     * Initializes the logging using a LogMessageWriter object.
     * @param logMessageWriter receives the formatted log messages
     * @param useLogFileHandlers  Whether the file handlers should be created
     * @param redirectStderrAndStdout Whether to redirect stderr and stdout
     * into files.
     */
    public static synchronized void initialize(
        LogMessageWriter logMessageWriter,
        boolean useLogFileHandlers,
        boolean redirectStderrAndStdout) {

        // Same one-time guard as the other overload; whichever runs first fixes the configuration.
        if (s_initialized) {
            return;
        }

        s_initialized = true;

        new LogConfig(
            logMessageWriter,
            useLogFileHandlers,
            redirectStderrAndStdout);
    }

    /**
     * Returns null when the property is unset; unlike createLogger, DEFAULT_RESOURCE_BUNDLE is not
     * applied.
     */
    public static final String getResourceBundle() {
        return LogManager.getLogManager().getProperty(RESOURCE_BUNDLE_PROP);
    }

    /** Discards all output; used when stdout and stderr aren't directed to files. */
    private class DevNullOutputStream extends OutputStream {

        /** {@inheritDoc} */
        public void write(int b) throws IOException {

            // do nothing
        }
    }
}
