package com.sun.directory.wps.logging;

import com.sun.directory.wps.mq.MQClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

/**
 * A Handler for sending log messages to a topic.
 * This class creates a TopicPublisher.
 */
public class RemoteHandler extends Handler
{
    // There is only one instance of the MQClient that remote handlers share
    private static MQClient m_MQClient;
    
    // The handlers to notify when a new MQClient is set
    private static List remoteHandlers = new ArrayList();
    
    /**
     * The topic used to publish messages.
     */
    private String m_topicName = null;
    
    /**
     * The session used to get a publisher.
     */
    private TopicSession m_session = null;
    
    /**
     * The topic created out of a topic name.
     */
    private Topic m_topic = null;
    
    /**
     * The publisher used for sending log records.
     */
    private TopicPublisher m_publisher = null;
    
    /**
     * The messages that need to be sent over MQ the next time a publisher
     * is available.
     */
    private Vector m_messagesToSend = new Vector();
    
    /**
     * The maximum number of messages to buffer between publisher creations.
     */
    private int m_maxMessagesToBuffer = 0;
    
    /**
     * The minimum number of messages to buffer.
     */
    private static int MIN_MESSAGES_TO_BUFFER = 1;
    
    /**
     * Set the MQClient that remote handlers will use.
     * @param client MQClient instance to set
     */
    protected static void setMQClient(MQClient client) {
        // This store is not synchronized; only the notification that follows runs under the class
        // lock.
        m_MQClient = client;
        
        // Every registered handler rebuilds its publisher against the new client and then flushes
        // whatever it has buffered.
        notifyHandlersOfNewMQClient();
    }

    /**
     * Get the MQClient that remote handlers will use.
     * @return MQClient instance
     */
    private static MQClient getMQClient() {
        return m_MQClient;
    }

    /**
     * Add a RemoteHandler instance to the list.
     * If the MQClient is changed then the handler needs to be notified
     * so that it can create a new publisher.
     * @param remoteHandler RemoteHandler instance to add to the list
     */
    protected static synchronized void addRemoteHandler(RemoteHandler remoteHandler) {
        // Nothing in this class removes a handler, so every constructed handler is notified on
        // each client change.
        remoteHandlers.add(remoteHandler);
    }
    
    /**
     * Notify remote handlers that MQClient has been updated.
     */
    protected static synchronized void notifyHandlersOfNewMQClient() {
        // This runs under the class lock, and each newMQClient call then takes that handler's own
        // lock, so the class lock is always acquired first.
        for (Iterator handlerIter = remoteHandlers.iterator(); handlerIter.hasNext();) {
            RemoteHandler remoteHandler = (RemoteHandler)handlerIter.next();
            
            // New MQClient is available -- notify the handler
            remoteHandler.newMQClient();
        }
    }
    
    /**
     * A maxMessagesToBuffer of 0 or -5 is raised to MIN_MESSAGES_TO_BUFFER, so the limit is at
     * least 1.
     */
    public RemoteHandler(String topicName, int maxMessagesToBuffer) {
        assert(topicName != null);
        m_topicName = topicName;
        
        // Determine the maximum number of buffered messages
        m_maxMessagesToBuffer = Math.max(maxMessagesToBuffer, MIN_MESSAGES_TO_BUFFER);
        
        // Registration comes before the first publisher attempt. If no MQClient is set yet,
        // updatePublisher only logs, and records buffer until setMQClient is called.
        addRemoteHandler(this);
        
        updatePublisher();
    }
    
    /**
     * Log a message using a TopicPublisher.
     * @param logRecord the log record to be logged.
     */
    public synchronized void publish(java.util.logging.LogRecord logRecord) {
        // Filtered records are dropped here and never enter the buffer.
        if (!isLoggable(logRecord)) {
            
            Printer.debug("RemoteHandler NOT publishing a log message, level = " + 
                logRecord.getLevel() + " msg = '" + logRecord.getMessage() + "'");
            
            return;
        }
                
        // The record is queued behind any earlier unsent ones before the flush, so records go out
        // in arrival order.
        Printer.debug("RemoteHandler publishing a log message, level = " + 
            logRecord.getLevel() + " msg = '" + logRecord.getMessage() + "'");
        
        // Convert the LogRecord to the WPS format.
        // The WPS format allows a LogRecord to be serialized.
        bufferMessage(LogRecord.getWPSLogRecord(logRecord));
        
        // Publish the message over MQ
        // If a problem occurs, buffer messages between Publisher creations
        sendBufferedMessages();
    }
    
    /**
     * Send any buffered messages now that MQ client and session exist.
     * This method can be called when a MQ session and client are first
     * created or when a session-breaking failure occurs and an existing
     * session and client are re-created.
     */
    private synchronized void newMQClient() {
        // Create a new publisher and send any buffered messages
        // Be sure to send in the order they were received
        updatePublisher();
        // If the rebuild failed, sendMessage throws on the first record and the whole buffer is
        // kept for the next attempt.
        sendBufferedMessages();
    }

    /**
     * Creates a new TopicPublisher which can be used to publish log records.
     */
    private synchronized void updatePublisher() {
        // Once the old session is closed and cleared, any later failure leaves m_publisher null.
        // sendMessage then throws, and records stay buffered.
        try {
            if (m_session != null) {
                m_session.close();
                m_session = null;
                m_publisher = null;
            }
            
            // Get a MQ client.
            MQClient mqClient = getMQClient();
            
            if (mqClient == null) {
                throw new JMSException("PSW MQClient: No MQClient.");
            }
            
            // Create MQ client session in auto-acknowledge mode
            m_session = mqClient.getNewSession(Session.AUTO_ACKNOWLEDGE);
            
            if (m_session == null) {
                throw(new JMSException("PSW MQClient: Could not create session."));
            }
    
            // Create a topic and a publisher for that topic
            m_topic = m_session.createTopic(m_topicName);
            m_publisher = m_session.createPublisher(m_topic);
            // PERSISTENT asks the provider to keep published records across a broker restart.
            m_publisher.setDeliveryMode(DeliveryMode.PERSISTENT);
        }
        catch (JMSException e)
        {
            Printer.debug("Could not create a publisher for " + m_topicName + " because " +
                e.getMessage());
        }
        
    }

    /**
     * Send all buffered messages.
     */
    private synchronized void sendBufferedMessages() {
        // Each head record gets one retry after a publisher rebuild. A second failure ends this
        // flush and leaves that record and all later ones buffered, in order.
        try {        
            // Send all pending messages
            while (m_messagesToSend.size() > 0)
            {
                try
                {
                    // The head is removed only after a send succeeds, so a failed record is never
                    // lost from the buffer.
                    sendMessage((LogRecord)m_messagesToSend.get(0));
                }
                catch(JMSException e)
                {
                    // Ensure that the Publisher is useable if the message cannot be sent
                    updatePublisher();
                    sendMessage((LogRecord)m_messagesToSend.get(0));
                }
                
                // The first message was sent successfully - remove it from the list
                m_messagesToSend.remove(0);
            }        
        }
        catch(JMSException e)
        {
            // Catch and continue
            Printer.debug("Exception while sending log record messages = " + e.getMessage());            
        }        
    }
    
    /**
     * Sends a log record as a message.
     */
    private void sendMessage(LogRecord logRecord) throws JMSException {
        assert(logRecord != null);
        
        if ((m_session == null) || (m_publisher == null) || (m_topic == null)) {
            throw(new JMSException("PSW MQClient: No MQ session, publisher, or topic."));
        }
        
        Message logRecordMessage = null;
        
        // Create a message for the log record
        logRecordMessage = m_session.createObjectMessage(logRecord);
        
        // Send the log message
        m_publisher.send(logRecordMessage);
        
        Printer.debug("Published a log message over MQ, level = " + logRecord.getLevel() + 
            " msg = " + logRecord.getMessage());
    }
    
    /**
     * Buffer a LogRecord to be sent after the session/client are available.
     */
    private synchronized void bufferMessage(LogRecord logRecord) {
        // Add the log record to the pending list
        m_messagesToSend.add(logRecord);
        
        // Remove the minimum level log from the log list if needed
        cullMessages();
    }
    
    /**
     * Cull any messages so that buffered messages stay within a certain limit.
     */
    private synchronized void cullMessages() {

        // minLevel keeps the lowest Level.intValue seen, which is the least severe level.
        int minLevel = Integer.MAX_VALUE;
        int numDeleted = 0;
        int initialSize = m_messagesToSend.size();
        
        // If the number of buffered messages exceeds the max, cull them
        assert(m_maxMessagesToBuffer >= 0);
        // Culling removes every record at the lowest level, not just one. With a limit of 3 and
        // levels [INFO 800, FINE 500, SEVERE 1000, FINE 500], both FINE records go and 2 remain.
        while (m_messagesToSend.size() > m_maxMessagesToBuffer) {
            // Find the minimum log level to remove
            for (int i = 0; i < m_messagesToSend.size(); i++) {
                LogRecord record = (LogRecord)m_messagesToSend.elementAt(i);
                minLevel = Math.min(minLevel, record.getLevel().intValue());
            }
            
            Printer.debug("The minimum log level has a value of " + minLevel);
            
            // Delete every log message that has the minimum level
            for (int i = 0; i < m_messagesToSend.size(); i++) {
                LogRecord record = (LogRecord)m_messagesToSend.elementAt(i);
                
                if (record.getLevel().intValue() == minLevel) {
                    m_messagesToSend.remove(i);
                    numDeleted++;
                    // Step the index back, because the removal shifted the next element into slot
                    // i.
                    i--;
                    
                    Printer.debug("Deleted a log message, level = " + record.getLevel() + 
                        " msg = '" + record.getMessage() + "'");
                }                
            }
            
            Printer.debug("Deleted " + numDeleted + " buffered log messages.");
        }
        
        // numDeleted counts deletions across all passes, so the size must equal the starting size
        // minus that total.
        assert(m_messagesToSend.size() == (initialSize - numDeleted));        
    }
}
