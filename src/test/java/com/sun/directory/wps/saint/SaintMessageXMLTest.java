package com.sun.directory.wps.saint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

/**
 * Job 7: SAINT messages written by StreamXMLHandler in SAINT framing read back typed, with the
 * message type their constructor sets and the values they carry.
 */
public class SaintMessageXMLTest {

    @Test
    public void messagesReadBackWithTypeAndValues() throws Exception {
        AuthRequestMessage auth = new AuthRequestMessage();
        auth.setChallenge("challenge-1");
        auth.setRequestID("42");
        StartMessage start = new StartMessage();

        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        StreamXMLHandler writer = new StreamXMLHandler(new ByteArrayInputStream(new byte[0]), wire,
                "SaintElementDefinitions");
        writer.writeObject(auth);
        writer.writeObject(start);

        StreamXMLHandler reader = new StreamXMLHandler(new ByteArrayInputStream(wire.toByteArray()),
                new ByteArrayOutputStream(), "SaintElementDefinitions");
        Object first = reader.readObject();
        assertTrue(first instanceof AuthRequestMessage);
        AuthRequestMessage authRead = (AuthRequestMessage) first;
        assertEquals("AUTH_REQUEST", authRead.getType());
        assertEquals("challenge-1", authRead.getChallenge());
        assertEquals("42", authRead.getRequestID());
        Object second = reader.readObject();
        assertTrue(second instanceof StartMessage);
        assertEquals("START", ((StartMessage) second).getType());
    }
}
