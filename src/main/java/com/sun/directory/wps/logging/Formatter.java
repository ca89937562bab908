/*
 * Turns each log record into a single line of text: a bracketed timestamp, the level, the thread
 * ID and the formatted message, plus connection ID, host, GUID, object and source fields when the
 * record is the package's own LogRecord and the settings allow them. Four instance booleans, fixed
 * at construction, choose which fields appear. Minimal mode uses a short time, a one-letter level,
 * and no quotes, braces, connection ID or host. The platform line separator, read once in the
 * static block, ends every line.
 */
package com.sun.directory.wps.logging;

import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

public class Formatter extends java.util.logging.Formatter {
    private boolean outputMethodInfo = true;
    private boolean outputFileInfo = false;
    private boolean outputGUID = false;
    /**
     * Minimal mode is the default.
     */
    private boolean outputMinimalFields = true;
    /**
     * Column widths handed to Utils.padWithSpaces for the level and source-method fields, so these
     * columns line up from record to record.
     */
    private static final int LEVEL_INFO_WIDTH = 8;
    private static final int METHOD_INFO_WIDTH = 50;
    private static final String LINE_SEPARATOR_SYSTEM_PROPERTY = "line.separator";
    private static String LINE_SEPARATOR;
    private static final String DEFAULT_LINE_SEPARATOR = "\n";

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MMM/yyyy:HH:mm:ss.SSS Z", Locale.ENGLISH);
    private static final SimpleDateFormat MINIMAL_DATE_FORMAT = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH);

    /**
     * Source of the leading zeroes for padWithZeroes; its length limits how wide that method can
     * pad.
     */
    protected static final String ZERO_PADDING = "00000000000000000000000000";

    static {
        Properties systemProperties = System.getProperties();
        // Falls back to a plain newline when the system properties or their line.separator entry
        // are missing, so every formatted record still ends with a separator.
        if (systemProperties == null || systemProperties.getProperty(LINE_SEPARATOR_SYSTEM_PROPERTY) == null) {
            LINE_SEPARATOR = DEFAULT_LINE_SEPARATOR;
        } else {
            LINE_SEPARATOR = systemProperties.getProperty(LINE_SEPARATOR_SYSTEM_PROPERTY);
        }
    }

    public Formatter() {
    }

    public Formatter(boolean outputMethodInfo, boolean outputFileInfo, boolean outputGUID, boolean outputMinimalFields) {
        this.outputMethodInfo = outputMethodInfo;
        this.outputFileInfo = outputFileInfo;
        this.outputGUID = outputGUID;
        this.outputMinimalFields = outputMinimalFields;
    }

    // Overridden methods
    public String format(java.util.logging.LogRecord lr) {
        // These defaults stay empty or zero for a plain java.util.logging record, which then
        // prints only timestamp, level, thread ID and message.
        long timestamp = 0;
        long pid = 0;
        int tid = 0;
        String conId = "";
        String host = "";
        String msg = "";
        String objectInfo = "";
        String methodInfo = "";
        String fileInfo = "";
        String guid = "";

        // Only the package's own LogRecord carries host, connection, GUID, object and source
        // details; other records skip this whole block.
        if (lr instanceof LogRecord) {
            LogRecord record = (LogRecord) lr;

            if (outputGUID) {
                guid = record.getGUID();
            }

            host = record.getHost();
            pid = record.getPID();
            conId = record.getCID();

            // Object info is added only when an object ID is set, giving text such as "(Session
            // ID=42, SN=3)".
            if (record.getObjectID() != null) {
                objectInfo = new StringBuffer().append("(").append(record.getObjectType()).
                    append(" ID=").append(record.getObjectID()).append(", SN=").
                    append(record.getObjectSeqNum()).append(")").toString();
            }

            // Source method name and source file name are only output when Flags.DBG is true.
            if (Flags.DBG && outputMethodInfo) {
                if (record.getSourceClassName() != null || record.getSourceMethodName() != null) {
                    String sourceClass = record.getSourceClassName() == null ? "" : record.getSourceClassName();
                    // Strips the package from the class name. With no dot, lastIndexOf gives -1
                    // and max(0, 0) keeps the whole name; for "a.b.Foo" the index 3 becomes 4 and
                    // yields "Foo".
                    int lastDotIndex = sourceClass.lastIndexOf('.');
                    lastDotIndex = Math.max(0, lastDotIndex + 1);
                    sourceClass = sourceClass.substring(lastDotIndex);
                    String sourceMethod = record.getSourceMethodName() == null ? "" : record.getSourceMethodName();
                    // The dot goes in only when both the class and the method are known, so a lone
                    // class or a lone method prints without a stray separator.
                    String separator = (record.getSourceClassName() != null && record.getSourceMethodName() != null) ? "." : "";
                    methodInfo = "";
                    if (!outputMinimalFields) {
                        methodInfo += "{";
                    }
                    methodInfo += sourceClass + separator + sourceMethod;
                    if (!outputMinimalFields) {
                        methodInfo += "}";
                    }
                    methodInfo = Utils.padWithSpaces(methodInfo, METHOD_INFO_WIDTH);
                }
            }

            // Produces text such as "[Foo.java:120]", and only when the source file name is known.
            if (Flags.DBG && outputFileInfo && record.getSourceFileName() != null) {
                fileInfo = new StringBuffer().append("[").append(record.getSourceFileName()).
                    append(":").append(record.getSourceLineNumber()).append("]").toString();
            }
        }

        tid = lr.getThreadID();
        // The inherited formatMessage localizes the message and fills in its parameters.
        String formatParamsMsg = super.formatMessage(lr);

        // format the date
        Date d = new Date();
        d.setTime(lr.getMillis());
        SimpleDateFormat time = null;
        if (outputMinimalFields) {
            time = MINIMAL_DATE_FORMAT;
        } else {
            time = DATE_FORMAT;
        }
        // The formats are shared by every Formatter, and a SimpleDateFormat is not thread-safe.
        String timeString;
        synchronized (time) {
            timeString = time.format(d);
        }

        String tstamp = new StringBuffer().append("[").append(timeString).append("]").toString();

        String level = lr.getLevel().toString();
        level = Utils.padWithSpaces(level, LEVEL_INFO_WIDTH);

        msg = tstamp + " ";
        if (!outputMinimalFields) {
            msg += level + " ";
        } else {
            // Minimal mode keeps only the first character of the padded level, so WARNING prints
            // as W.
            String abbrLevel = level.substring(0, 1);
            msg += abbrLevel + " ";
        }
        msg += tid + "  ";
        if (!outputMinimalFields) {
            msg += conId + " " + host + " ";
        }
        if (outputGUID) {
            msg += guid + " ";
        }
        msg += methodInfo + " ";
        if (!outputMinimalFields) {
            msg += "\"";
        }
        msg += formatParamsMsg;
        if (!outputMinimalFields) {
            msg += "\"";
        }
        msg += " " + objectInfo + " " + fileInfo + " ";
        // Replaces each run of CR and LF characters, including any inside the message, with one
        // space, so a record never spans several lines.
        msg = msg.replaceAll("[\n\r]+", " ");
        msg += LINE_SEPARATOR;

        return msg;
    }

    /**
     * Pads on the left by prefixing ZERO_PADDING and keeping the last minWidth characters; "42"
     * with minWidth 5 becomes "00042". A string already at least minWidth long is returned
     * unchanged. The assert keeps the substring start from going negative.
     */
    protected static String padWithZeroes(String strToPad, int minWidth) {
        assert (minWidth <= strToPad.length() + ZERO_PADDING.length());
        if (strToPad.length() >= minWidth) { return strToPad; }
        String zeroedString = ZERO_PADDING + strToPad;
        zeroedString = zeroedString.substring(zeroedString.length() - minWidth, zeroedString.length());
        return zeroedString;
    }
}
