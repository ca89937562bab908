/*
 * Runs LoggingProgram once, in a child JVM, over a temporary directory that already holds audit
 * files dated three days ago, two days ago and today. The tests then read the files the program
 * left there. runProgram writes the given Log.properties, points java.util.logging and the log
 * directory at it, and returns the program's merged output. CentralLoggingTest reuses it, together
 * with day, read and write. The directory is deleted after every test has run.
 */
package com.sun.directory.wps.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.directory.wps.util.LoggingProgram;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * LoggingProgram sets up logging in a new directory, with files of earlier runs in it, and logs;
 * the tests read what it left.
 */
public class LogConfigTest {

    /**
     * Milliseconds in a day, used by day() to move the current time by whole days.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Shape of the GUID written into audit lines: a space, "C7-", 13 digits, "-", 8 digits, and a
     * space.
     */
    private static final Pattern GUID = Pattern.compile(" C7-\\d{13}-\\d{8} ");

    private static File dir;
    private static String programErr;

    /** Runs LoggingProgram with the given Log.properties text; returns its stderr. */
    static String runProgram(File dir, String logProperties, String... args) throws Exception {
        File props = new File(dir, "Log.properties");
        write(props, logProperties);
        List<String> cmd = new ArrayList<String>();
        // Launches the java binary of the running JVM, with the test class path, so the child runs
        // the same classes.
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        cmd.add("--add-opens");
        // Opens javax.print.attribute to class-path code for reflective access.
        cmd.add("java.desktop/javax.print.attribute=ALL-UNNAMED");
        cmd.add("-Djava.util.logging.config.file=" + props);
        // The log directory property places every log file of the program inside dir.
        cmd.add("-D" + LogConfig.LOG_FILE_DIRECTORY_PROP + "=" + dir);
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add(LoggingProgram.class.getName());
        for (String a : args) {
            cmd.add(a);
        }
        File err = new File(dir, "program-stderr");
        // Merging stderr into stdout and sending both to a file means a full pipe buffer can never
        // block the child while it is being waited on.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
            .redirectOutput(err).start();
        // Fails rather than hangs if the program has not ended within 60 seconds; the exit-code
        // assertion below shows the output when it fails.
        assertTrue("the program ends", p.waitFor(60, TimeUnit.SECONDS));
        String out = read(err);
        assertEquals(out, 0, p.exitValue());
        return out;
    }

    /**
     * Formats the local date offsetDays away from now in the same yyyy-MM-dd form that day file
     * names use; day(-2) is the day before yesterday.
     */
    static String day(long offsetDays) {
        return new SimpleDateFormat("yyyy-MM-dd")
            .format(new Date(System.currentTimeMillis() + offsetDays * DAY));
    }

    static void write(File f, String text) throws IOException {
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @BeforeClass
    public static void runTheProgram() throws Exception {
        dir = Files.createTempDirectory("logconfig").toFile();
        // Two older files check the day limit: with maxmiumDaysToKeepOldLogs=2, the file from
        // three days ago is deleted and the one from two days ago is kept.
        write(new File(dir, "audit_" + day(-3) + ".log"), "three days ago\n");
        write(new File(dir, "audit_" + day(-2) + ".log"), "two days ago\n");
        // Today's file already has one line, to show the program appends to it rather than
        // replacing it.
        write(new File(dir, "audit_" + day(0) + ".log"), "earlier run today\n");
        programErr = runProgram(dir,
            "com.sun.directory.wps.logging.maxmiumDaysToKeepOldLogs=2\n"
            + "com.sun.directory.wps.logging.redirectStdout=true\n"
            + "com.sun.directory.wps.logging.redirectStderr=true\n",
            new File(dir, "writer.txt").getPath());
    }

    @AfterClass
    public static void removeTheDirectory() {
        // Deletes files one level deep only, which is enough because the program writes nothing
        // below dir.
        for (File f : dir.listFiles()) {
            f.delete();
        }
        dir.delete();
    }

    private static String log(String base) throws IOException {
        // Today's file for the given base, such as error_2026-03-10.log on that day.
        return read(new File(dir, base + "_" + day(0) + ".log"));
    }

    @Test
    public void setsUpDailyFilesKeepsTheirDaysAndRedirectsStdoutAndStderr() throws Exception {
        String error = log("error");
        assertTrue(error, error.contains("\"Task t1 caught java.lang.IllegalStateException: bad state at X.y\""));
        assertTrue(error, error.contains("\"A SAINT connection on port 4321 from host1 failed: refused\""));
        // INFO records go to the audit file and must not appear in the error file.
        assertFalse("INFO stays out of the error file", error.contains("creation expression"));
        assertTrue(log("debug").contains("saint debug text"));
        assertTrue(log("debugErrors").contains("A SAINT connection on port 4321"));

        String audit = log("audit");
        // The earlier line comes first, so the program appended to today's file.
        assertTrue(audit, audit.startsWith("earlier run today\n"));
        assertFalse(new File(dir, "audit_" + day(-3) + ".log").exists());
        assertTrue(new File(dir, "audit_" + day(-2) + ".log").exists());

        assertTrue(read(new File(dir, "stdout.txt")).contains("to stdout"));
        assertTrue(read(new File(dir, "stderr.txt")).contains("to stderr"));
        // The redirected text reaches only stdout.txt and stderr.txt, not the child's real
        // streams.
        assertFalse(programErr, programErr.contains("to std"));
    }

    @Test
    public void auditLinesOfEveryLoggerCarryTheGuidAndObjectInfo() throws Exception {
        String[] lines = log("audit").split("\n");
        // One line from the earlier run and three from the program.
        assertEquals(4, lines.length);
        assertTrue(lines[1], lines[1].contains(
            "\"The attribute cn of the creation expression $cn has no single value.\" (Entry ID=uid=jdoe, SN=42)"));
        assertTrue(lines[2], lines[2].contains("Task t1 caught"));
        assertTrue(lines[3], lines[3].contains("A SAINT connection on port 4321"));
        // Starts at 1 because the line from the earlier run has no GUID.
        for (int i = 1; i < lines.length; i++) {
            assertTrue(lines[i], GUID.matcher(lines[i]).find());
        }
        // GUIDs are added only to audit lines, never to debug ones.
        assertFalse(GUID.matcher(log("debug")).find());
    }

    @Test
    public void theLogMessageWriterReceivesTheFormattedLines() throws Exception {
        // The file named as the program's argument receives formatted lines from both the debug
        // and the error output.
        String written = read(new File(dir, "writer.txt"));
        assertTrue(written, written.contains("\"saint debug text\""));
        assertTrue(written, written.contains("\"A SAINT connection on port 4321 from host1 failed: refused\""));
    }
}
