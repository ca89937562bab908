package com.sun.directory.wps.logging;

import java.util.logging.Level;

/**
 * This class holds all the information about a log.
 *
 * All info that is to be written to a log is contained/written here.
 */
public class LogRecord extends java.util.logging.LogRecord {


    /**
     * Class constructor.
     *
     * Sets the level and message .
     * @param level Log rec level.
     * @param msg Log rec msg.
     */
    LogRecord(final Level level, final String msg) {
        // Package-private. The base constructor stamps the current time, a new sequence number and
        // the calling thread's ID.
        super(level, msg);
    }


    /**
     * Class copy constructor.
     *
     * This converts a basic LogRecord to an WPSLogRecord.
     * @param logRecord A LoggRecord to build this class from.
     */
    LogRecord(final java.util.logging.LogRecord logRecord) {
        // Only level and message go through the base constructor; the timestamp, sequence number
        // and thread ID it stamps are replaced by the original's.
        super(logRecord.getLevel(), logRecord.getMessage());
        setInstant(logRecord.getInstant());
        setSequenceNumber(logRecord.getSequenceNumber());
        setLongThreadID(logRecord.getLongThreadID());

        assert getLevel() == logRecord.getLevel();
        // Messages may be the same reference or equal strings. A null message from the original
        // would make equals() throw here when assertions are enabled.
        assert getMessage() == logRecord.getMessage()
                || getMessage().equals(logRecord.getMessage());
        assert getThreadID() == logRecord.getThreadID();
        assert getMillis() >= logRecord.getMillis();

        // Copies the remaining base fields one by one. The WPS fields (host, GUID, PID, CID,
        // object info, source file and line) keep their defaults and must be filled by the caller.
        setLoggerName(logRecord.getLoggerName());
        setParameters(logRecord.getParameters());
        setResourceBundle(logRecord.getResourceBundle());
        setResourceBundleName(logRecord.getResourceBundleName());
        setSourceClassName(logRecord.getSourceClassName());
        setSourceMethodName(logRecord.getSourceMethodName());
        setThrown(logRecord.getThrown());
    }


    // Implementation ----------------------------------------------------


    /**
     * Guid. Globally unique identifier for this log record.
     */
    private String m_GUID = "";


    /**
     * host. Hostname or IP of the host generating the log rec.
     */
    private String m_host = "";


    /**
     * pid. PID of the process generating the log rec.
     */
    private long m_pid = 0;


    /**
     * cid. Identifies the connector that is generating the log rec.
     */
    private String m_cid = "";


    /**
     * objectID. Identifiable object info about the primary object ID.
     */
    private String m_objectID = null;

    /**
     * objectType. Identifiable object info about the primary object type.
     */
    private String m_objectType = null;

    /**
     * objectSeqNum. Identifiable object info about the primary object sequence
     * number.
     */
    private long m_objectSeqNum = 0;

    /**
     * objectID2. Identifiable object info about the secondary object ID.
     */
    private String m_objectID2 = null;

    /**
     * objectType2. Identifiable object info about the secondary object type.
     */
    private String m_objectType2 = null;

    /**
     * objectSeqNum2. Identifiable object info about the secondary object
     * sequence number.
     */
    private long m_objectSeqNum2 = 0;


    /**
     * sourceFileName. The name of the source file that this log rec originates
     * from. Typically, the source file that the java class exists in.
     */
    private String m_sourceFileName = null;


    /**
     * sourceLineNumber. The line number in the source file where the log
     * message happened.
     */
    private int m_sourceLineNumber = 0;


    /**
     * Sets the GUID to the given guid.
     *
     * The GUID can only be set when null or when it's an empty string.
     *
     * @param guid the globally unique identifier.
     */
    public synchronized void setGUID(final String guid) {

        // If the guid is null, this is the first guid field being set,
        // so allow the setting. Otherwise ask if the guid.equals("").
        if (m_GUID == null || m_GUID.length() == 0) {
            // A non-empty GUID is never replaced, so later calls are ignored. Setting null or ""
            // leaves the record open for the next call. The field starts as "", so the first
            // non-empty GUID always takes effect.
            m_GUID = guid;
        }
    }


    /**
     * Gets the global unique identifier.
     *
     * @return The globally unique identifier.
     */
    public String getGUID() {
        return m_GUID;
    }


    /**
     * Sets the process identifier for the log record.
     *
     * @param pid the process identifier.
     */
    public void setPID(final long pid) {
        m_pid = pid;
    }


    /**
     * Gets the process identifier from the log record.
     *
     * @return The process identifier.
     */
    public long getPID() {
        return m_pid;
    }


    /**
     * Sets the host for the log record.
     *
     * @param host The host
     */
    public void setHost(final String host) {
        m_host = host;
    }


    /**
     * Gets the host from the log record.
     *
     * @return The host.
     */
    public String getHost() {
        return m_host;
    }


    /**
     * Sets the connector id for the log record.
     *
     * @param cid The connector id.
     */
    public void setCID(final String cid) {
        m_cid = cid;
    }


    /**
     * Gets the connector id from the log record.
     *
     * @return The connector id.
     */
    public String getCID() {
        return m_cid;
    }


    /**
     * Sets the identifiable log data for the log rec based on the incoming
     * identiable object.
     *
     * @param identifiable The primary identifiable object
     */
    public void setIdentifiableInfo(final Identifiable identifiable) {

        // A null argument leaves the primary fields unchanged: null ID and type and sequence
        // number 0 unless set before.
        if (identifiable != null) {
            m_objectID = identifiable.getID();
            m_objectType = identifiable.getType();
            m_objectSeqNum = identifiable.getSequenceNumber();
        }
    }


    /**
     * Sets the identifiable log data for the log rec based on the incoming
     * secondary identiable object.
     *
     * @param identifiable2 The secondary identifiable object
     */
    public void setIdentifiableInfo2(final Identifiable identifiable2) {
        // As with the primary object, null leaves the secondary fields unchanged.
        if (identifiable2 != null) {
            m_objectID2 = identifiable2.getID();
            m_objectType2 = identifiable2.getType();
            m_objectSeqNum2 = identifiable2.getSequenceNumber();
        }
    }


    /**
     * Gets the primary object sequence number identifying the
     * object triggering this log rec.
     *
     * @return The object sequence num.
     */
    public long getObjectSeqNum() {
        return m_objectSeqNum;
    }


    /**
     * Gets the primary object type identifying the type of the
     * object triggering this log rec.
     *
     * @return The object type.
     */
    public String getObjectType() {
        return m_objectType;
    }


    /**
     * Gets the primary object ID identifying the object triggering this log
     * rec.
     *
     * @return The object ID.
     */
    public String getObjectID() {
        return m_objectID;
    }


    /**
     * Gets the secondary object sequence number identifying the
     * object triggering this log rec.
     *
     * @return The object sequence num.
     */
    public long getObjectSeqNum2() {
        return m_objectSeqNum2;
    }


    /**
     * Gets the secondary object type identifying the type of the
     * object triggering this log rec.
     *
     * @return The object type.
     */
    public String getObjectType2() {
        return m_objectType2;
    }


    /**
     * Gets the secondary object ID identifying the object triggering this log
     * rec.
     *
     * @return The object ID.
     */
    public String getObjectID2() {
        return m_objectID2;
    }


    /**
     * Gets the source file name for this log record.
     *
     * @return The source file name for this log record.
     */
    public String getSourceFileName() {
        return m_sourceFileName;
    }


    /**
     * Sets the source file name for this log record.
     *
     * @param sourceFileName name of the source file for the log record.
     */
    public void setSourceFileName(final String sourceFileName) {
        m_sourceFileName = sourceFileName;
    }


    /**
     * Gets the source line number for this log record.
     *
     * @return The source line number for this log record.
     */
    public int getSourceLineNumber() {
        return m_sourceLineNumber;
    }


    /**
     * Sets the source line number for the log record.
     *
     * @param sourceLineNumber the source line number for the log record.
     */
    public void setSourceLineNumber(final int sourceLineNumber) {
        m_sourceLineNumber = sourceLineNumber;
    }


    /**
     * Gets a LogRecord from the given LoggingRecord.
     *
     * Returns the given log record if it's already a WPSLogRecord.
     *
     * @param logRecord The LoggingRecord to conver to a WPSLogRecord.
     * @return The LogRecord fully created.
     */
    static LogRecord getWPSLogRecord(
    final java.util.logging.LogRecord logRecord) {

        LogRecord wpsLogRecord;
        // A record that is already a WPS record is returned as the same object, with no copy.
        if (logRecord instanceof LogRecord) {
            wpsLogRecord = (LogRecord) logRecord;
        }
        else {
            // The copy's WPS fields are still at their defaults here.
            wpsLogRecord = new LogRecord(logRecord);
        }
        return wpsLogRecord;
    }


}
