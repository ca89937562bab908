/*
 * StreamXMLHandler is exercised in two ways. The first runs its main method with System.out
 * captured and compares the message it writes with the one it reads back. The second writes three
 * SAINT messages to an in-memory stream and reads them in order from a second handler, checking
 * each type and the values it carries.
 */
package com.sun.directory.wps.saint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.directory.wps.config.connector.accessor.ds.DSPluginParams;
import com.sun.directory.wps.config.syncscope.SyncScopeListTest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * StreamXMLHandler writes SAINT messages in SAINT framing and reads them back typed, with
 * the message type their constructor sets and the values they carry.
 */
public class SaintMessageXMLTest {

    /**
     * main prints the AuthResponse it writes, then the marker "here's the object we read...", then
     * what it read.
     */
    @Test
    public void mainWritesAnAuthResponseAndReadsItBack() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // System.out is swapped to capture main's output and restored in finally, even if main
        // throws.
        PrintStream saved = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            StreamXMLHandler.main(new String[0]);
        } finally {
            System.setOut(saved);
        }
        String text = out.toString("UTF-8");
        int read = text.indexOf("here's the object we read...");
        assertTrue(text, read > 0);
        // The written copy runs from the first AuthResponse up to "reading the first object", and
        // the read-back copy starts at the first AuthResponse after the marker.
        String written = text.substring(text.indexOf("<AuthResponse>"), text.indexOf("reading the first object"));
        String readBack = text.substring(text.indexOf("<AuthResponse>", read));
        assertEquals(written.trim(), readBack.trim());
        assertTrue(readBack.contains("<Parameter name=\"saint.msg.auth.body.id\" value=\"id_string\"/>"));
    }

    @Test
    public void messagesReadBackWithTypeAndValues() throws Exception {
        AuthRequestMessage auth = new AuthRequestMessage();
        auth.setChallenge("challenge-1");
        auth.setRequestID("42");
        StartMessage start = new StartMessage();
        ConfigMessage config = new ConfigMessage();
        DSPluginParams plugin = new DSPluginParams();
        // A sample sync scope list gives the config object nested content to round-trip.
        plugin.setSyncScopeList(SyncScopeListTest.sampleList());
        config.setConfigObject(plugin);

        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        // The writer's input and the reader's output are unused placeholders.
        StreamXMLHandler writer = new StreamXMLHandler(new ByteArrayInputStream(new byte[0]), wire,
                "SaintElementDefinitions");
        writer.writeObject(auth);
        writer.writeObject(start);
        writer.writeObject(config);

        StreamXMLHandler reader = new StreamXMLHandler(new ByteArrayInputStream(wire.toByteArray()),
                new ByteArrayOutputStream(), "SaintElementDefinitions");
        // Messages come back in the order they were written.
        Object first = reader.readObject();
        assertTrue(first instanceof AuthRequestMessage);
        AuthRequestMessage authRead = (AuthRequestMessage) first;
        assertEquals("AUTH_REQUEST", authRead.getType());
        assertEquals("challenge-1", authRead.getChallenge());
        assertEquals("42", authRead.getRequestID());
        Object second = reader.readObject();
        assertTrue(second instanceof StartMessage);
        assertEquals("START", ((StartMessage) second).getType());
        ConfigMessage configRead = (ConfigMessage) reader.readObject();
        assertEquals("CONFIGURE", configRead.getType());
        // The config object is compared through its XML form.
        assertEquals(plugin.toXMLString(), configRead.getConfigObject().toXMLString());
    }
}
