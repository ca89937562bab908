package com.sun.directory.wps.logging.syslog;

import com.sun.directory.wps.logging.Handler;
import com.sun.directory.wps.logging.Printer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Date;
import java.util.logging.LogRecord;

/**
 * Sends each loggable record as one UDP datagram to a fixed syslog server, reusing one socket.
 */
public class SyslogHandler extends Handler {
    private Facility m_facility = null;
    private InetAddress m_syslogServerAddr = null;
    private int m_syslogServerPort = 0;
    private DatagramSocket m_syslogServerSocket = null;

    /**
     * Creates a handler that sends log records to a syslog server over UDP.
     */
    public SyslogHandler(Facility facility, InetAddress syslogServerAddr, int syslogServerPort) 
    {        
        m_facility = facility;
        m_syslogServerAddr = syslogServerAddr;
        m_syslogServerPort = syslogServerPort;
        
        try
        {
            // If the socket cannot be created it stays null, and every later send fails with an
            // IOException that publish logs.
            m_syslogServerSocket = new DatagramSocket();
        }
        catch (SocketException e)
        {
            Printer.error("Failed to create a UDP socket because ex=" + e);
        }
    }

    /** 
     * Sends a syslog message as a UDP datagram
     */
    private void send(Message message) throws IOException
    {
        if ((m_syslogServerAddr == null) || (m_syslogServerSocket == null))
        {
            throw(new IOException(""));
        }
        
        byte[] formattedMessage = message.getFormattedMessage();
        DatagramPacket packet = new DatagramPacket(formattedMessage, formattedMessage.length, m_syslogServerAddr, m_syslogServerPort);
        m_syslogServerSocket.send(packet);
    }

    /** 
     * Publishes a logging record as a syslog datagram
     */
    public void publish(LogRecord lr) {
        // Filtered records are dropped without building a message.
        if (!isLoggable(lr)) {
            Printer.debug("ForwardingHandler NOT publishing a log message, level = " + 
                lr.getLevel() + " msg = '" + lr.getMessage() + "'");
            
            return;
        }
                
        // convert to a WPS log record for the serialized fields
        com.sun.directory.wps.logging.LogRecord record = getWPSLogRecord(lr);
        
        // create a syslog message.  The priority needs to match the level.
        Message message = new Message(
            m_facility, 
            SeverityLevelMapper.getSeverity(record.getLevel()),
            new Date(record.getMillis()), 
            record.getHost(),
            record.getCID(), 
            getFormatter().format(record));
        
        try
        {
            // A null host from the record becomes the local host name, and the CID becomes the
            // tag, stripped to alphanumerics and at most 32 chars.
            send(message);
        }
        catch (IOException e)
        {
            // The record is dropped after logging; nothing is buffered or retried, unlike
            // RemoteHandler.
            Printer.error("Failed to send a syslog message because ex=" + e);
        }
    }

    /**
     * Closes the UDP socket.
     */
    public void close() {
        if (m_syslogServerSocket != null) {
            m_syslogServerSocket.close();
        }
    }
}
