/*
 * Drives DailyFileHandler through an anonymous subclass whose getCurrentTime reads a static
 * Calendar that each test sets and advances. Because the clock is controlled, a test can move to
 * the next day and check that files named base_yyyy-MM-dd.log are opened or truncated as expected.
 * It also checks which old files are deleted when the handler starts and when the day changes. A
 * third test writes from several threads, each to its own handler, and compares every line's time
 * stamp with the time its record carried.
 */
package com.sun.directory.wps.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The day's file, the next day's file and the deletion of old days, on a clock the test sets.
 */
public class DailyFileHandlerTest {

    /**
     * A fresh folder for each test keeps one test's day files out of the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The handlers' clock: noon of 2026-03-10 plus the days added. */
    private static final Calendar now = Calendar.getInstance();

    /**
     * The overridden clock is the only thing that tells the handler what day it is, so setDay and
     * now.add choose the file it writes to.
     */
    private DailyFileHandler handler(boolean append, int daysToKeep) throws IOException {
        return new DailyFileHandler(new File(tmp.getRoot(), "audit").getPath(), append,
            new Formatter(false, false, false, true), daysToKeep) {
            protected long getCurrentTime() {
                return now.getTimeInMillis();
            }
        };
    }

    private static void setDay(int dayOfMonth) {
        // clear() zeroes every field, milliseconds included, so the clock stands exactly at
        // 12:00:00.000.
        now.clear();
        now.set(2026, Calendar.MARCH, dayOfMonth, 12, 0);
    }

    private File file(String name) {
        return new File(tmp.getRoot(), name);
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
    }

    private void write(String name, String text) throws IOException {
        Files.write(file(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void theNextDaysRecordsGoToTheNextDaysFileTruncatedUnlessAppending() throws Exception {
        setDay(10);
        // A file left over from an earlier run on the next day; since append is false, it must be
        // truncated once that day arrives.
        write("audit_2026-03-11.log", "stale\n");
        // With -1 days to keep, no old file is deleted, so the only change to the stale file comes
        // from truncation.
        DailyFileHandler h = handler(false, -1);
        h.publish(new java.util.logging.LogRecord(Level.INFO, "first day"));
        // Moving the clock forward one day makes the next publish switch to audit_2026-03-11.log.
        now.add(Calendar.DAY_OF_MONTH, 1);
        h.publish(new java.util.logging.LogRecord(Level.INFO, "second day"));
        h.close();

        String first = read("audit_2026-03-10.log");
        assertTrue(first, first.contains(" first day ") && !first.contains("second day"));
        String second = read("audit_2026-03-11.log");
        assertTrue(second, second.contains(" second day "));
        assertFalse(second, second.contains("stale"));
    }

    @Test
    public void filesOfThisBaseOlderThanTheDaysToKeepAreDeletedOnEachNewDay() throws Exception {
        // These must survive: another base name (audit_x_, error_), a name that isn't a date, an
        // unpadded date, and the 9th, which is within one day of the 10th.
        String[] kept = { "audit_2026-03-09.log", "audit_x_2026-03-01.log", "error_2026-03-01.log",
            "audit_notadate.log", "audit_2026-3-1.log" };
        for (String name : kept) {
            write(name, "old\n");
        }
        write("audit_2026-03-08.log", "old\n");
        write("audit_2025-12-31.log", "old\n");

        setDay(10);
        // Cleanup already runs in the constructor: with one day to keep on the 10th, files from
        // the 8th and earlier are removed.
        DailyFileHandler h = handler(true, 1);
        assertFalse(file("audit_2026-03-08.log").exists());
        assertFalse(file("audit_2025-12-31.log").exists());
        for (String name : kept) {
            assertTrue(name, file(name).exists());
        }

        now.add(Calendar.DAY_OF_MONTH, 1);
        // The first record of the 11th triggers cleanup again, which now takes the 9th and leaves
        // the 10th.
        h.publish(new java.util.logging.LogRecord(Level.INFO, "next day"));
        h.close();
        assertFalse(file("audit_2026-03-09.log").exists());
        assertTrue(file("audit_2026-03-10.log").exists());

        // A handler with -1 deletes nothing, even though the 10th is old by now and a differently
        // named audit file is present.
        handler(true, -1).close();
        assertTrue(file("audit_2026-03-10.log").exists());
        assertTrue(file("audit_x_2026-03-01.log").exists());
    }

    @Test
    public void handlersOnSeveralThreadsStampEachLineWithItsRecordsTime() throws Exception {
        // Record i has time i * 3723457 ms (1 h 2 min 3.457 s apart), so the 2000 records cover
        // about 7.45e9 ms, roughly 86 days, spread over many day files.
        final int records = 2000;
        Thread[] threads = new Thread[4];
        for (int t = 0; t < threads.length; t++) {
            final DailyFileHandler h = new DailyFileHandler(new File(tmp.getRoot(), "t" + t).getPath(),
                false, new Formatter(false, false, false, t % 2 == 0), -1);
            threads[t] = new Thread() {
                public void run() {
                    for (int i = 0; i < records; i++) {
                        java.util.logging.LogRecord r = new java.util.logging.LogRecord(Level.INFO, "r");
                        r.setMillis(i * 3723457L);
                        h.publish(r);
                    }
                    // close runs on the writing thread, so once join returns every file is
                    // complete before it is read.
                    h.close();
                }
            };
            threads[t].start();
        }
        for (int t = 0; t < threads.length; t++) {
            threads[t].join();
            SimpleDateFormat stamp = new SimpleDateFormat(
                t % 2 == 0 ? "[HH:mm:ss.SSS] " : "[dd/MMM/yyyy:HH:mm:ss.SSS Z] ", Locale.ENGLISH);
            StringBuilder text = new StringBuilder();
            // All day files of one base are joined together, since the records span many days.
            for (File f : tmp.getRoot().listFiles()) {
                if (f.getName().startsWith("t" + t + "_")) {
                    text.append(read(f.getName()));
                }
            }
            String[] lines = text.toString().split("\n");
            // Exactly one line per record: none lost, none split.
            assertEquals(records, lines.length);
            for (int i = 0; i < records; i++) {
                // The stamp has to show the record's own time, not the moment it was written; for
                // example, record 1 must begin with the stamp for 3723457 ms.
                String expected = stamp.format(new Date(i * 3723457L));
                assertTrue(expected + " / " + lines[i], lines[i].startsWith(expected));
            }
        }
    }
}
