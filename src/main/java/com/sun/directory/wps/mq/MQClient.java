package com.sun.directory.wps.mq;

import com.sun.directory.wps.config.MQParams;
import com.sun.directory.wps.config.connector.agent.TopicParams;
import com.sun.directory.wps.error.ErrorID;
import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.util.Encryptor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;

//
//
//
// Component:   MQ Client
//
//
// Class:       MQClient
//
// Description: A client's connection to MQ. It hands out sessions for publishing,
//		subscribes message listeners to topics and reads the objects that
//		messages carry.
//
//
/**
 * An <code>MQClient</code> is a client's connection to MQ. It hands out sessions for publishing,
 * subscribes message listeners to topics (one client-acknowledge session per listener) and reads
 * the objects that messages carry: Java-serialized objects, 3DES-encrypted with the topic's key.
 */
public class MQClient {

    /**
     * The connection to MQ; null until initialized and after close.
     */
    private volatile TopicConnection m_connection = null;

    /**
     * The parameters this client was connected with.
     */
    private MQParams m_mqParams = null;

    /**
     * The subscriptions of message listeners to topics, one session each.
     */
    private final List m_subscriptions = new ArrayList();

    /**
     * The listener told of an exception on the connection; null for none.
     */
    private volatile ExceptionListener m_exceptionListener = null;

    /**
     * Whether the connection has failed (an exception was reported on it).
     */
    private volatile boolean m_failed = false;


    /**
     * A message listener's subscription to a topic.
     */
    private static class Subscription {
        final MessageListener listener;
        final String topicName;
        final TopicSession session;


        Subscription(final MessageListener listener, final String topicName,
                final TopicSession session) {
            this.listener = listener;
            this.topicName = topicName;
            this.session = session;
        }
    }


    /**
     * Connect to MQ and start the connection. On failure nothing stays open.
     * 
     * @param mqParams the parameters necessary for connecting to MQ
     */
    public synchronized void initialize(final MQParams mqParams) throws MQClientException {
        TopicConnection con = null;
        try {
            con = MQConnection.makeConnection(mqParams);
            con.setExceptionListener(new ExceptionListener() {
                public void onException(final JMSException ex) {
                    m_failed = true;
                    final ExceptionListener listener = m_exceptionListener;
                    if (listener != null) {
                        listener.onException(ex);
                    }
                }
            });
            con.start();
        } catch (JMSException ex) {
            if (con != null) {
                try {
                    con.close();
                } catch (JMSException e1) {
                    // The connection failed anyway.
                }
            }
            throw new MQClientException(ErrorID.MQ_CLIENT_JMS_ERROR, ex);
        }
        m_connection = con;
        m_mqParams = mqParams;
    }


    /**
     * Set the listener told of an exception on the connection, such as a lost broker.
     * 
     * @param listener the listener, or null for none
     */
    public synchronized void setExceptionListener(final ExceptionListener listener)
            throws MQClientException {
        getConnection(); // raises if closed
        m_exceptionListener = listener;
    }


    /**
     * Close the connection, with all its sessions. Closing a failed or a closed client does no
     * harm.
     */
    public synchronized void close() throws MQClientException {
        if (null == m_connection) {
            return;
        }
        final TopicConnection con = m_connection;
        m_connection = null;
        m_subscriptions.clear();
        try {
            con.close();
        } catch (JMSException ex) {
            // A failed connection cannot say goodbye to the broker, but it is closed all the same.
            if (!m_failed) {
                throw new MQClientException(ErrorID.MQ_CLIENT_JMS_ERROR, ex);
            }
        }
        if (Flags.DBG) {
            Log.debug.fine("Closed " + this);
        }
    }


    /**
     * Get a new non-transacted session, for example for publishing. Nothing is logged here and
     * no lock of this client is taken, so a log handler may call it, also while it is closing.
     * 
     * @param ackMode the session's acknowledge mode (javax.jms.Session)
     * @return the session
     */
    public TopicSession getNewSession(final int ackMode) throws JMSException {
        final TopicConnection con = m_connection;
        if (null == con) {
            throw new JMSException("PSW MQClient: The connection is closed.");
        }
        return con.createTopicSession(false, ackMode);
    }


    /**
     * Subscribe a message listener to the topic that the topic parameters name, on a session of
     * its own in client-acknowledge mode: the listener acknowledges each message.
     * 
     * @param listener the listener
     * @param topicParams the topic
     * @param durable whether the subscription is durable (it is named after the topic, under the
     *            connection's client ID)
     */
    public synchronized void listenToTopic(final MessageListener listener,
            final TopicParams topicParams, final boolean durable) throws MQClientException {
        final String topicName = topicParams.getTopicName();
        TopicSession session = null;
        try {
            session = getConnection().createTopicSession(false, Session.CLIENT_ACKNOWLEDGE);
            final Topic topic = session.createTopic(topicName);
            final TopicSubscriber subscriber = durable ? session.createDurableSubscriber(topic,
                topicName) : session.createSubscriber(topic);
            subscriber.setMessageListener(listener);
        } catch (JMSException ex) {
            closeSession(session);
            throw new MQClientException(ErrorID.MQ_CLIENT_JMS_ERROR, ex);
        }
        m_subscriptions.add(new Subscription(listener, topicName, session));

        if (Flags.DBG) {
            Log.debug.fine("Listening to " + topicParams + " durable=" + durable + " with "
                + listener);
        }
    }


    /**
     * End a message listener's subscription to a topic (a durable subscription stays with the
     * broker).
     * 
     * @param listener the listener
     * @param topicParams the topic
     */
    public synchronized void stopListeningToTopic(final MessageListener listener,
            final TopicParams topicParams) throws MQClientException {
        final String topicName = topicParams.getTopicName();
        for (Iterator iter = m_subscriptions.iterator(); iter.hasNext();) {
            final Subscription subscription = (Subscription) iter.next();
            if ((subscription.listener == listener) && subscription.topicName.equals(topicName)) {
                iter.remove();
                try {
                    subscription.session.close();
                } catch (JMSException ex) {
                    throw new MQClientException(ErrorID.MQ_CLIENT_JMS_ERROR, ex);
                }
                if (Flags.DBG) {
                    Log.debug.fine("Stopped listening to " + topicParams + " with " + listener);
                }
                return;
            }
        }
    }


    /**
     * Get the object that a message carries, encrypted with the topic's key (or, if the topic
     * has none, with the built-in key).
     * 
     * @param message an ObjectMessage holding the encrypted bytes of a serialized object
     * @param topicParams the topic the message came from
     * @return the object
     */
    public Object getMessageObject(final Message message, final TopicParams topicParams)
            throws MQClientException {
        final Object payload = getPayload(message);
        if (!(payload instanceof byte[])) {
            throw new MQClientException(ErrorID.MQ_CLIENT_MESSAGE_NOT_ENCRYPTED);
        }
        return decryptObject((byte[]) payload, topicParams);
    }


    /**
     * Get the object that a message carries, as getMessageObject does; but an object that is
     * not encrypted bytes is returned as it is.
     * 
     * @param message an ObjectMessage
     * @param topicParams the topic the message came from
     * @return the object
     */
    public Object getPossiblyUnencryptedMessageObject(final Message message,
            final TopicParams topicParams) throws MQClientException {
        final Object payload = getPayload(message);
        if (!(payload instanceof byte[])) {
            return payload;
        }
        return decryptObject((byte[]) payload, topicParams);
    }


    public String toString() {
        return "[MQClient: " + ((null == m_connection) ? "closed" : (m_failed ? "failed" : "open"))
            + ((null == m_mqParams) ? "" : " broker=" + m_mqParams.getBrokerHost() + ":"
                + m_mqParams.getBrokerPort() + " clientID=" + m_mqParams.getClientID()) + "]";
    }


    /**
     * @return the open connection
     */
    private TopicConnection getConnection() throws MQClientException {
        if (null == m_connection) {
            throw new MQClientException(ErrorID.MQ_CLIENT_CONNECTION_CLOSED_1, this);
        }
        return m_connection;
    }


    private static void closeSession(final TopicSession session) {
        if (session != null) {
            try {
                session.close();
            } catch (JMSException e) {
                // The session is of no use anyway.
            }
        }
    }


    /**
     * @return the object an ObjectMessage holds
     */
    private static Object getPayload(final Message message) throws MQClientException {
        if (!(message instanceof ObjectMessage)) {
            throw new MQClientException(ErrorID.MQ_CLIENT_INTERNAL_ERROR);
        }
        try {
            return ((ObjectMessage) message).getObject();
        } catch (JMSException ex) {
            throw new MQClientException(ErrorID.MQ_CLIENT_JMS_ERROR, ex);
        }
    }


    /**
     * Decrypt bytes with the topic's key and read the serialized object they hold.
     */
    private static Object decryptObject(final byte[] encryptedData, final TopicParams topicParams)
            throws MQClientException {
        final Encryptor encryptor = new Encryptor();
        encryptor.initialize();
        final byte[] key = (null == topicParams) ? null : topicParams.getTopicKeyBytes();
        if (key != null) {
            encryptor.setKey(key);
        }

        final byte[] clearData = encryptor.decryptToBytes(encryptedData);
        if (null == clearData) {
            throw new MQClientException(ErrorID.MQ_CLIENT_IO_ERROR);
        }

        try {
            final ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(clearData));
            return in.readObject();
        } catch (IOException ex) {
            throw new MQClientException(ErrorID.MQ_CLIENT_IO_ERROR, ex);
        } catch (ClassNotFoundException ex) {
            throw new MQClientException(ErrorID.MQ_CLIENT_IO_ERROR, ex);
        }
    }

}
