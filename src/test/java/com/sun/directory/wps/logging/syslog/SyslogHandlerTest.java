package com.sun.directory.wps.logging.syslog;

import static org.junit.Assert.assertTrue;

import com.sun.directory.wps.config.centrallogger.SyslogHandlerParams;
import com.sun.directory.wps.logging.Formatter;
import com.sun.directory.wps.logging.Logger;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;

import org.junit.Test;

public class SyslogHandlerTest {

    @Test
    public void aRecordReachesTheSyslogServerOfTheParamsAsADatagram() throws Exception {
        // Port 0 takes a free port; try-with-resources closes the socket even when an assertion
        // fails.
        try (DatagramSocket server = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            // receive throws after 20 seconds instead of blocking forever if nothing arrives.
            server.setSoTimeout(20000);
            SyslogHandlerParams params = new SyslogHandlerParams();
            params.setParameter(SyslogHandlerParams.PARAM_FACILITY, "LOCAL3");
            params.setParameter(SyslogHandlerParams.PARAM_SYSLOG_SERVER_NAME,
                server.getLocalAddress().getHostAddress());
            params.setIntParameter(SyslogHandlerParams.PARAM_SYSLOG_SERVER_PORT, server.getLocalPort());

            // The handler gets the facility, address and port back out of the params, which also
            // checks that the params parse them.
            SyslogHandler handler = new SyslogHandler(params.getFacility(), params.getServerAddr(),
                params.getServerPort());
            handler.setFormatter(new Formatter(false, false, false, true));
            Logger logger = new Logger("syslog.test", null, Level.ALL);
            // Without parent handlers the record goes to this handler alone, so the root logger's
            // output stays empty.
            logger.setUseParentHandlers(false);
            logger.addHandler(handler);
            // The {0} placeholder is filled with "sda" before the record is sent.
            logger.warning("disk {0} is full", "sda");

            DatagramPacket packet = new DatagramPacket(new byte[2048], 2048);
            server.receive(packet);
            // Only packet.getLength() bytes are decoded; the rest of the 2048-byte buffer is
            // ignored.
            String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
            // LOCAL3 (19) * 8 + WARNING (4)
            assertTrue(text, text.startsWith("<156>"));
            assertTrue(text, text.contains(" disk sda is full "));

            // a record of a plain java.util.logging logger is sent too
            java.util.logging.Logger plain = java.util.logging.Logger.getAnonymousLogger();
            // The same handler, attached to a second logger, must also map SEVERE to its syslog
            // level.
            plain.setUseParentHandlers(false);
            plain.addHandler(handler);
            plain.severe("disk sdb failed");
            packet = new DatagramPacket(new byte[2048], 2048);
            server.receive(packet);
            text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
            // LOCAL3 (19) * 8 + ERROR (3)
            assertTrue(text, text.startsWith("<155>") && text.contains(" disk sdb failed "));
        }
    }
}
