/*
 * Defines the fixed set of logger names the connector's Logger accepts, each a constant pairing a
 * dotted java.util.logging name with an integer value. Logger.getWPSLogger calls isValidName and
 * returns null for any name missing from m_values. Logger.log drops records from any logger whose
 * name starts with the DEBUG name unless Flags.DBG is set. Dotted names nest, so a child such as
 * the controller objectcache logger falls under the controller logger in the java.util.logging
 * hierarchy. Callers can list the names through getValidValues or getNames, or look one up by its
 * integer through get.
 */
package com.sun.directory.wps.logging;

import java.util.Vector;

/**
 * An enumerated token type.
 *
 */
public class LoggerName extends Enum {

    /**
     * Constructor.
     *
     * @param name the name used to refer to this type.
     * @param value the integer representation of this type.
     */
    private LoggerName(final String name, final int value) {
        // Name and value are handed to Enum unchanged; the name string is what getStringValue
        // later returns and what isValidName compares against.
        super(name, value);
    }


    /** Debug level Logs */
    public static final LoggerName DEBUG =
        new LoggerName("com.sun.directory.wps.logging.DebugLogger", 3);

    /**
     * Root of the audit tree; the integer values of its named children run from 1000 to 1019.
     */
    public static final LoggerName AUDIT =
        new LoggerName("com.sun.directory.wps.logging.AuditLogger", 4);

    /**
     * Each child name extends the AuditLogger name with a dot, so under java.util.logging it can
     * inherit level and handlers from its parent unless configured itself.
     */
    public static final LoggerName AGENT_AUDIT =
        new LoggerName("com.sun.directory.wps.logging.AuditLogger.agent", 1000);

    public static final LoggerName CONTROLLER_AUDIT =
        new LoggerName("com.sun.directory.wps.logging.AuditLogger.controller",
                       1001);

    public static final LoggerName OBJECT_CACHE_AUDIT =
        new LoggerName("com.sun.directory.wps.logging." +
                       "AuditLogger.controller.objectcache", 1002);

    public static final LoggerName ACCESSOR_AUDIT =
        new LoggerName("com.sun.directory.wps.logging.AuditLogger.accessor",
                       1003);

    public static final LoggerName SAINT_AUDIT =
        new LoggerName("com.sun.directory.wps.logging." +
            "AuditLogger.accessor.saint",
                       1004);

    public static final LoggerName PW_FILTER_DLL_AUDIT =
        new LoggerName("com.sun.directory.wps.logging." +
            "AuditLogger.accessor.pwfilter",
                       1005);

    public static final LoggerName DS_PLUGIN_AUDIT =
        new LoggerName("com.sun.directory.wps.logging." +
            "AuditLogger.accessor.dsplugin",
                       1006);

    public static final LoggerName NT_CHANGE_DETECTOR_AUDIT =
        new LoggerName("com.sun.directory.wps.logging." +
                       "AuditLogger.accessor.changedetector", 1007);

    public static final LoggerName TASK_AUDIT =
        new LoggerName("com.sun.directory.wps.logging.AuditLogger.tasks", 1008);

    public static final LoggerName XML_AUDIT =
        new LoggerName("com.sun.directory.wps.logging.AuditLogger.xml", 1009);

    public static final LoggerName MQ_AUDIT =
        new LoggerName("com.sun.directory.wps.logging.AuditLogger.mq", 1010);

    public static final LoggerName SYSTEM_MANAGER_AUDIT =
        new LoggerName("com.sun.directory.wps.logging.AuditLogger.manager",
                       1011);

    public static final LoggerName ENCRYPTION_AUDIT =
        new LoggerName("com.sun.directory.wps.logging." +
            "AuditLogger.encryption",
                       1012);

    public static final LoggerName AGENT_OUT_AUDIT =
        new LoggerName("com.sun.directory.wps.logging." +
            "AuditLogger.agentout",
                       1013);

    public static final LoggerName CENTRAL_LOGGER_LOCAL_AUDIT =
        new LoggerName("com.sun.directory.wps.logging." +
            "AuditLogger.centralLogger",
                       1014);

    public static final LoggerName CROM_AUDIT =
        new LoggerName("com.sun.directory.wps.logging.AuditLogger.crom", 1015);

    public static final LoggerName WATCHDOG_AUDIT =
        new LoggerName("com.sun.directory.wps.logging.AuditLogger.watchdog",
                       1016);

    public static final LoggerName CONSOLE_AUDIT =
        new LoggerName("com.sun.directory.wps.logging.AuditLogger.console",
                       1017);

    /**
     * This name has no dot after AuditLogger, so it is not a child of the AUDIT logger in the
     * logging hierarchy.
     */
    public static final LoggerName REFRESH_AUDIT =
        new LoggerName("com.sun.directory.wps.logging.RefreshAuditLogger",
                       1018);

    public static final LoggerName COMMON_AUDIT =
        new LoggerName("com.sun.directory.wps.logging.AuditLogger.common",
        1019);

    /**
     * Debug children use values 2000 to 2019, matching their audit counterparts at 1000 to 1019
     * plus 1000. Because their names start with the DEBUG name, Logger.log discards their records
     * when Flags.DBG is off.
     */
    public static final LoggerName AGENT_DEBUG =
        new LoggerName("com.sun.directory.wps.logging.DebugLogger.agent", 2000);

    public static final LoggerName CONTROLLER_DEBUG =
        new LoggerName("com.sun.directory.wps.logging.DebugLogger.controller",
                       2001);

    public static final LoggerName OBJECT_CACHE_DEBUG =
        new LoggerName("com.sun.directory.wps.logging.DebugLogger." +
                       "controller.objectcache", 2002);

    public static final LoggerName ACCESSOR_DEBUG =
        new LoggerName("com.sun.directory.wps.logging.DebugLogger.accessor",
                       2003);

    public static final LoggerName SAINT_DEBUG =
        new LoggerName("com.sun.directory.wps.logging." +
            "DebugLogger.accessor.saint",
                       2004);

    public static final LoggerName PW_FILTER_DLL_DEBUG =
            new LoggerName("com.sun.directory.wps.logging." +
                    "DebugLogger.accessor.pwfilter",
                           2005);

    public static final LoggerName DS_PLUGIN_DEBUG =
            new LoggerName("com.sun.directory.wps.logging." +
                    "DebugLogger.accessor.dsplugin",
                           2006);

    public static final LoggerName NT_CHANGE_DETECTOR_DEBUG =
            new LoggerName("com.sun.directory.wps.logging." +
                           "DebugLogger.accessor.changedetector", 2007);

    public static final LoggerName TASK_DEBUG =
        new LoggerName("com.sun.directory.wps.logging.DebugLogger.tasks", 2008);

    public static final LoggerName XML_DEBUG =
        new LoggerName("com.sun.directory.wps.logging.DebugLogger.xml", 2009);

    public static final LoggerName MQ_DEBUG =
        new LoggerName("com.sun.directory.wps.logging.DebugLogger.mq", 2010);

    public static final LoggerName SYSTEM_MANAGER_DEBUG =
        new LoggerName("com.sun.directory.wps.logging.DebugLogger.manager",
                       2011);

    public static final LoggerName ENCRYPTION_DEBUG =
        new LoggerName("com.sun.directory.wps.logging." +
            "DebugLogger.encryption",
                       2012);

    public static final LoggerName AGENT_OUT_DEBUG =
        new LoggerName("com.sun.directory.wps.logging." +
            "DebugLogger.agentout",
                       2013);

    public static final LoggerName CENTRAL_LOGGER_LOCAL_DEBUG =
        new LoggerName("com.sun.directory.wps.logging." +
            "DebugLogger.centralLogger",
                       2014);

    public static final LoggerName CROM_DEBUG =
        new LoggerName("com.sun.directory.wps.logging.DebugLogger.crom", 2015);

    public static final LoggerName WATCHDOG_DEBUG =
        new LoggerName("com.sun.directory.wps.logging.DebugLogger.watchdog",
                       2016);

    public static final LoggerName CONSOLE_DEBUG =
        new LoggerName("com.sun.directory.wps.logging.DebugLogger.console",
                       2017);

    /**
     * Like REFRESH_AUDIT, this name sits beside DebugLogger rather than under it. Logger.log's
     * prefix test therefore does not match it, and its records are kept when Flags.DBG is off.
     */
    public static final LoggerName REFRESH_DEBUG =
        new LoggerName("com.sun.directory.wps.logging.RefreshDebugLogger",
                       2018);

    public static final LoggerName COMMON_DEBUG =
        new LoggerName("com.sun.directory.wps.logging.DebugLogger.common", 2019);


    /**
     * An array of all the valid values for this type.
     */
    private static final LoggerName[] m_values = {
        LoggerName.DEBUG, LoggerName.AUDIT,
        LoggerName.CONSOLE_AUDIT, LoggerName.AGENT_AUDIT,
        LoggerName.CONTROLLER_AUDIT, LoggerName.OBJECT_CACHE_AUDIT,
        LoggerName.ACCESSOR_AUDIT, LoggerName.SAINT_AUDIT,
        LoggerName.PW_FILTER_DLL_AUDIT, LoggerName.DS_PLUGIN_AUDIT,
        LoggerName.NT_CHANGE_DETECTOR_AUDIT,
        LoggerName.TASK_AUDIT, LoggerName.XML_AUDIT, LoggerName.MQ_AUDIT,
        LoggerName.SYSTEM_MANAGER_AUDIT,
        LoggerName.ENCRYPTION_AUDIT, LoggerName.AGENT_OUT_AUDIT,
        LoggerName.CENTRAL_LOGGER_LOCAL_AUDIT,
        LoggerName.CROM_AUDIT, LoggerName.WATCHDOG_AUDIT,
        LoggerName.REFRESH_AUDIT, LoggerName.COMMON_AUDIT, LoggerName.CONSOLE_DEBUG,
        LoggerName.AGENT_DEBUG,
        LoggerName.CONTROLLER_DEBUG, LoggerName.OBJECT_CACHE_DEBUG,
        LoggerName.ACCESSOR_DEBUG, LoggerName.SAINT_DEBUG,
        LoggerName.PW_FILTER_DLL_DEBUG, LoggerName.DS_PLUGIN_DEBUG,
        LoggerName.NT_CHANGE_DETECTOR_DEBUG,
        LoggerName.TASK_DEBUG, LoggerName.XML_DEBUG, LoggerName.MQ_DEBUG,
        LoggerName.SYSTEM_MANAGER_DEBUG,
        LoggerName.ENCRYPTION_DEBUG, LoggerName.AGENT_OUT_DEBUG,
        LoggerName.CENTRAL_LOGGER_LOCAL_DEBUG,
        LoggerName.CROM_DEBUG, LoggerName.WATCHDOG_DEBUG,
        LoggerName.REFRESH_DEBUG,
        LoggerName.COMMON_DEBUG };


    /**
     * Returns all the valid values for this type.
     *
     * @return The values.
     */
    public static final LoggerName[] getValidValues() {
        // Returns the same array instance held in m_values, so isValidName, getNames and get see
        // any change a caller makes to its elements.
        return m_values;
    }


    /**
     * Returns whether the given name is a valid logger name.
     *
     * @param name the name.
     *
     * @return Whether the given string is a valid name.
     */
    public static final boolean isValidName(final String name) {
        // Linear scan over all 42 entries. The match must be exact and case-sensitive, so a deeper
        // name such as the agent debug name plus ".x" is rejected.
        for (int i = 0; i < m_values.length; i++) {
            LoggerName loggerName = m_values[i];
            // A null name never matches, because String.equals(null) is false, and the method then
            // returns false.
            if (loggerName.getStringValue().equals(name)) {
                return true;
            }
        }

        // A constant declared above but left out of m_values lands here, so getWPSLogger would
        // return null for it.
        return false;
    }

    /**
     * Returns a vector of all the valid names for loggers.
     *
     * @return The names
     */
    public static final synchronized Vector getNames () {
        // The vector is built on first call and cached, under the class lock. Callers share the
        // same mutable Vector.
        if (nameVector == null) {
            // Built only on the first call. Because the method is synchronized, two first callers
            // cannot both build it. Later calls return the same Vector, whose order follows
            // m_values.
            nameVector = new Vector();
            for (int i = 0; i < m_values.length; i++) {
                nameVector.add(m_values[i].getStringValue());
            }
        }
        return nameVector;
    }

    /**
     * Stays null until getNames runs; it is assigned only inside that synchronized method.
     */
    private static Vector nameVector = null;


    /**
     * Gets the logger name with the given value.
     *
     * @param value the value of the logger.
     *
     * @return The logger name for the given value.
     */
    public static LoggerName get(final int value)
    throws NoSuchFieldException {

        // Delegates to Enum.get with m_values, so only values listed there, from 3 and 4 to
        // 1000–1019 and 2000–2019, can be matched. The cast relies on that array holding only
        // LoggerName instances.
        return (LoggerName) Enum.get(value, m_values);
    }
}
