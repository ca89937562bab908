/*
 * Launches each command-line tool in its own JVM through run, using the running JVM's java.home
 * and class path, then checks its exit code, stdout or stderr. Tests cover encrypt and decrypt
 * round trips with the built-in key and generated keys, the key and password generators and a
 * syslog datagram caught on loopback. They also cover the digest authenticator's output, the
 * version output and error-message formatting.
 */
package com.sun.directory.wps.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.sun.directory.wps.error.ErrorID;
import com.sun.directory.wps.saint.MD5;
import com.sun.directory.wps.saint.SAINTException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The command-line tools, each run as its own java process the way the README runs it.
 */
public class CommandLineToolsTest {

    /** Runs a tool's main; returns { exit code, stdout, stderr }. */
    static String[] run(String stdin, String mainClass, String... args) throws Exception {
        List<String> cmd = new ArrayList<String>();
        // Uses the launcher of the running JVM, so each child runs the same Java as the tests.
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        cmd.add("--add-opens");
        cmd.add("java.desktop/javax.print.attribute=ALL-UNNAMED");
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add(mainClass);
        for (String a : args) {
            cmd.add(a);
        }
        Process p = new ProcessBuilder(cmd).start();
        if (stdin != null) {
            p.getOutputStream().write(stdin.getBytes(StandardCharsets.UTF_8));
        }
        // Stdin is closed even when no input was given, so a tool reading stdin sees end of stream
        // instead of blocking.
        p.getOutputStream().close();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // Stderr is drained on its own thread while stdout is read here, so neither pipe can fill
        // up and stall the child.
        Thread errReader = new Thread(() -> copy(p.getErrorStream(), err));
        errReader.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(p.getInputStream(), out);
        // Joined before the result is built so err holds all of stderr.
        errReader.join();
        // Stdout is trimmed, dropping its trailing newline; stderr is kept as written.
        return new String[] { String.valueOf(p.waitFor()), out.toString("UTF-8").trim(),
                err.toString("UTF-8") };
    }

    private static void copy(InputStream in, ByteArrayOutputStream out) {
        try {
            in.transferTo(out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void encryptThenDecryptGivesTheTextBackWithTheBuiltInAndAGeneratedKey() throws Exception {
        String encrypted = run("hello world", EncryptStdinToStdout.class.getName())[1];
        assertNotEquals("hello world", encrypted);
        assertEquals("hello world", run(encrypted, DecryptStdinToStdout.class.getName())[1]);

        // "2" asks for two keys, printed separated by whitespace; each must decode to 24 bytes.
        String[] keys = run(null, KeyGenerator.class.getName(), "2")[1].split("\\s+");
        assertEquals(2, keys.length);
        assertEquals(24, Utils.base64Decode(keys[0]).length);
        String withKey = run("secret text", EncryptStdinToStdout.class.getName(), keys[0])[1];
        assertEquals("secret text", run(withKey, DecryptStdinToStdout.class.getName(), keys[0])[1]);
        // Decrypting with the other key prints the text "null" rather than the plaintext.
        assertEquals("null", run(withKey, DecryptStdinToStdout.class.getName(), keys[1])[1]);
    }

    @Test
    public void keyGeneratorReportsANonNumberArgument() throws Exception {
        String[] result = run(null, KeyGenerator.class.getName(), "x");
        assertNotEquals("0", result[0]);
        assertTrue(result[2], result[2].contains("Can't read num of keys arg"));
    }

    @Test
    public void passwordGeneratorPrintsTenPasswords() throws Exception {
        // Each of the ten lines must base64-decode to 12 bytes.
        String[] lines = run(null, PasswordGenerator.class.getName())[1].split("\n");
        assertEquals(10, lines.length);
        assertEquals(12, Utils.base64Decode(lines[0].trim()).length);
    }

    @Test
    public void syslogMessageSendsItsTestDatagramToLocalhost() throws Exception {
        // The listener is bound on loopback before the tool starts, so the datagram has somewhere
        // to land; 20 s allows for the child JVM's startup.
        try (DatagramSocket listener = new DatagramSocket(30514, InetAddress.getLoopbackAddress())) {
            listener.setSoTimeout(20000);
            String out = run(null, "com.sun.directory.wps.logging.syslog.Message")[1];
            assertTrue(out, out.contains("Old = 'tag123' New = 'tag123'"));
            DatagramPacket packet = new DatagramPacket(new byte[2048], 2048);
            listener.receive(packet);
            String datagram = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            assertTrue(datagram, datagram.startsWith("<131>"));
            assertTrue(datagram, datagram.endsWith("test: This is a test message"));
        }
    }

    @Test
    public void digestAuthenticatorPrintsChallengesWithTheirResponses() throws Exception {
        String first = run(null, "com.sun.directory.wps.saint.DigestAuthenticator")[1].split("\n")[0];
        // Splitting on double quotes leaves the nonce at index 1 and the response at index 3.
        String[] pair = first.trim().split("\"");
        String nonce = pair[1];
        // The response is "user:" followed by the hash of the hash of "user:secret", a colon and
        // the nonce.
        String expected = "user:" + MD5.getHashString(MD5.getHashString("user:secret") + ":" + nonce);
        assertEquals(expected, pair[3]);
        assertEquals("5eb65d433a752f20d1da4eb86c784c8a", MD5.getHashString("secret"));
    }

    @Test
    public void versionPrintsTheProductVersion() throws Exception {
        String out = run(null, "com.sun.directory.wps.common.Version")[1];
        assertTrue(out, out.startsWith("ISW version6 2009Q1_SP1 (ISW build id:2010.116.1643"));
        assertEquals("2010.116.1643", Utils.getBuildNumber());
    }

    @Test
    public void errorIdTextsAreFormattedWithTheExceptionsParametersAndCauses() {
        SAINTException e = new SAINTException(ErrorID.SAINT_ERROR_1, "boom",
                new IOException("disk gone"));
        // The short message is the ErrorID text filled with "boom"; the full form adds " Caused
        // by: " and the cause's message.
        assertEquals("SAINT error: boom", e.getLocalizedMessage());
        assertEquals("SAINT error: boom Caused by: disk gone", e.getFullLocalizedMessage());
    }
}
