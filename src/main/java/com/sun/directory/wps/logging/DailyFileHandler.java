package com.sun.directory.wps.logging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Writes each formatted record to a file of the day: for the file base "/var/logs/audit" the
 * records of 17 December 2026 go to "/var/logs/audit_2026-12-17.log". When the date changes the
 * next day's file is opened. Each time a day's file is opened, this base's files older than the
 * given number of days are deleted; a negative number keeps them all.
 */
public class DailyFileHandler extends Handler {

    /** The date in a file name, between the base and the extension. */
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String DATE_SEPARATOR = "_";
    private static final String FILE_EXTENSION = ".log";

    /** The directory of the files and the start of their names. */
    private File m_directory = null;
    private String m_baseName = null;

    /** Whether a day's file that exists already is appended to; else it is truncated. */
    private boolean m_append = true;

    private int m_numDaysToKeepOldLogs = -1;

    /** The date of the open file, as in its name, and its writer. */
    private String m_currentDate = null;
    private Writer m_writer = null;

    /**
     * Opens the file of the current day.
     *
     * @param fileBase the path of the files without the date and extension
     * @param append whether the day's file is appended to rather than truncated
     * @param formatter formats each record
     * @param numDaysToKeepOldLogs how many days of earlier files to keep; negative keeps them all
     * @exception IOException when the day's file cannot be opened
     */
    public DailyFileHandler(String fileBase, boolean append, Formatter formatter,
                            int numDaysToKeepOldLogs) throws IOException {
        File base = new File(fileBase).getAbsoluteFile();
        m_directory = base.getParentFile();
        m_baseName = base.getName();
        m_append = append;
        m_numDaysToKeepOldLogs = numDaysToKeepOldLogs;
        setFormatter(formatter);

        openFile(formatDate(getCurrentTime()));
    }

    /**
     * The time that decides the day's file.
     */
    protected long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Writes the formatted record to the day's file, opening the next day's file first when the
     * date has changed.
     */
    public synchronized void publish(java.util.logging.LogRecord record) {
        if (!isLoggable(record)) {
            return;
        }

        try {
            String date = formatDate(getCurrentTime());
            if (!date.equals(m_currentDate)) {
                openFile(date);
            }
            if (m_writer != null) {
                m_writer.write(getFormatter().format(record));
                m_writer.flush();
            }
        }
        catch (IOException e) {
            Printer.error("Failed to write a log record to " + getFile(m_currentDate)
                + " because ex=" + e);
        }
    }

    public synchronized void flush() {
        if (m_writer != null) {
            try {
                m_writer.flush();
            }
            catch (IOException e) {
                Printer.error("Failed to flush " + getFile(m_currentDate) + " because ex=" + e);
            }
        }
    }

    public synchronized void close() {
        if (m_writer != null) {
            try {
                m_writer.close();
            }
            catch (IOException e) {
                Printer.error("Failed to close " + getFile(m_currentDate) + " because ex=" + e);
            }
            m_writer = null;
        }
    }

    /**
     * Closes the open file, opens the file of the given date and deletes the files past the
     * number of days to keep.
     */
    private void openFile(String date) throws IOException {
        close();
        m_currentDate = date;
        m_writer = new OutputStreamWriter(new FileOutputStream(getFile(date), m_append));
        Printer.debug("Opened the log file " + getFile(date));

        deleteOldFiles(date);
    }

    /**
     * Deletes this base's files whose date lies more than the number of days to keep before the
     * given date. With 2 days to keep on 2026-12-17, the files of 12-15 and later stay.
     */
    private void deleteOldFiles(String date) {
        if (m_numDaysToKeepOldLogs < 0) {
            return;
        }

        String[] names = m_directory.list();
        if (names == null) {
            return;
        }

        Calendar oldestKept = Calendar.getInstance();
        oldestKept.setTime(parseDate(date));
        oldestKept.add(Calendar.DAY_OF_MONTH, -m_numDaysToKeepOldLogs);
        String prefix = m_baseName + DATE_SEPARATOR;
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            if (!name.startsWith(prefix) || !name.endsWith(FILE_EXTENSION)) {
                continue;
            }
            String fileDate =
                name.substring(prefix.length(), name.length() - FILE_EXTENSION.length());
            Date day = parseDate(fileDate);
            // Another base's files, such as "audit_x_2026-12-17.log", do not hold a date here.
            if (day == null || !formatDate(day.getTime()).equals(fileDate)) {
                continue;
            }
            if (day.before(oldestKept.getTime())) {
                File old = new File(m_directory, name);
                if (old.delete()) {
                    Printer.debug("Deleted the old log file " + old);
                }
                else {
                    Printer.error("Could not delete the old log file " + old);
                }
            }
        }
    }

    private File getFile(String date) {
        return new File(m_directory, m_baseName + DATE_SEPARATOR + date + FILE_EXTENSION);
    }

    private static String formatDate(long time) {
        return new SimpleDateFormat(DATE_PATTERN).format(new Date(time));
    }

    /**
     * @return the start of the given day, or null when the text is not a date
     */
    private static Date parseDate(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
            format.setLenient(false);
            return format.parse(date);
        }
        catch (ParseException e) {
            return null;
        }
    }
}
