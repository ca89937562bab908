/*
 * Runs the message-queue classes against ActiveMQ brokers inside this JVM: one broker shared by
 * the whole class, plus extra brokers for tests that need their own broker or port. Each test
 * opens MQClients through connect(), which records them so that closeAll shuts them down after the
 * test. Payloads are usually AgentRequests that are serialized and then encrypted with the topic's
 * key before being published on a fresh session. The tests cover connection retry, reporting of a
 * lost broker, listener tasks, durable subscriptions, the payload rules and interning of
 * ConnectorState.
 */
package com.sun.directory.wps.mq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.directory.wps.config.Parameters;
import com.sun.directory.wps.config.connector.agent.AgentRequest;
import com.sun.directory.wps.config.connector.agent.TopicParams;
import com.sun.directory.wps.error.ErrorID;
import com.sun.directory.wps.task.BasicQueue;
import com.sun.directory.wps.task.BasicTaskManager;
import com.sun.directory.wps.util.Encryptor;
import com.sun.directory.wps.util.Utils;
import com.sun.messaging.BasicTopic;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.TransportConnector;
import org.apache.activemq.command.ActiveMQObjectMessage;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The message-queue classes against an ActiveMQ broker started in this JVM on a loopback port.
 */
public class MessageQueueTest {

    /**
     * Upper bound in milliseconds for every wait on a message or a queue.
     */
    private static final long WAIT_MS = 15000;

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static BrokerService broker;
    private static int port;

    /**
     * Raw lists filled by connect() and by tests; closeAll casts the elements back to MQClient and
     * BrokerService.
     */
    private final List clients = new ArrayList();
    private final List extraBrokers = new ArrayList();


    @BeforeClass
    public static void startSharedBroker() throws Exception {
        broker = startBroker(0);
        // The shared broker is started on port 0, so the port it actually got is read back from
        // its first connector.
        port = ((TransportConnector) broker.getTransportConnectors().get(0)).getServer()
                .getSocketAddress().getPort();
    }


    @AfterClass
    public static void stopSharedBroker() throws Exception {
        broker.stop();
    }


    @After
    public void closeAll() throws Exception {
        for (Object c : clients) {
            ((MQClient) c).close();
        }
        for (Object b : extraBrokers) {
            ((BrokerService) b).stop();
        }
    }


    /** MQConnectTask retries while no broker listens, then hands on a connected client. */
    @Test
    public void connectTaskRetriesUntilBrokerListens() throws Exception {
        int freePort;
        // Binding port 0 and closing the socket straight away yields a port that was free a moment
        // ago; no broker listens on it until the one started later in the test.
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            freePort = s.getLocalPort();
        }
        BasicTaskManager tm = new BasicTaskManager();
        BasicQueue out = new BasicQueue("connected", tm);
        tm.addQueue(out);
        MQConnectTask task = new MQConnectTask("connect", tm, 100, "connected", params(freePort,
            null));
        tm.addTask(task);
        // The task thread has to exist before start is called.
        task.createTaskThread();
        task.start();

        // During 600 ms without a broker, the task must keep retrying without putting a client on
        // the queue.
        Thread.sleep(600);
        assertEquals("no broker yet, nothing connected", 0, out.size());

        extraBrokers.add(startBroker(freePort));
        MQClient client = (MQClient) out.deQueueWait(WAIT_MS);
        clients.add(client);
        // Opening and closing a session proves that the queued client is really connected.
        client.getNewSession(Session.AUTO_ACKNOWLEDGE).close();
        task.waitUntilShutdown();
    }


    /**
     * A lost broker reaches MQExceptionListenerTask's queue and closes the client; a
     * failed client closes without error.
     */
    @Test
    public void lostBrokerIsReported() throws Exception {
        // A broker of the test's own, so stopping it doesn't cut off the shared broker used by the
        // other tests.
        BrokerService own = startBroker(0);
        int ownPort = ((TransportConnector) own.getTransportConnectors().get(0)).getServer()
                .getSocketAddress().getPort();
        MQClient client = connect(ownPort, null);
        BasicTaskManager tm = new BasicTaskManager();
        BasicQueue errors = new BasicQueue("errors", tm);
        tm.addQueue(errors);
        // Only the construction of the task is needed: it routes the client's connection failure
        // to the "errors" queue.
        new MQExceptionListenerTask("mqexc", tm, "errors", client);
        final MQClient other = connect(ownPort, null);
        final LinkedBlockingQueue closed = new LinkedBlockingQueue();
        // This listener closes the client from inside its own failure callback; the test needs
        // that to finish without an MQClientException.
        other.setExceptionListener(new ExceptionListener() {
            public void onException(final JMSException e) {
                try {
                    other.close();
                    closed.add("closed");
                } catch (MQClientException ex) {
                    closed.add(ex);
                }
            }
        });

        own.stop();
        assertTrue(errors.deQueueWait(WAIT_MS) instanceof JMSException);
        try {
            // A session can't be opened any more, which shows the failure closed the client.
            client.getNewSession(Session.AUTO_ACKNOWLEDGE);
            fail("the failed client was not closed");
        } catch (JMSException expected) {
        }
        assertEquals("closed", closed.poll(WAIT_MS, TimeUnit.MILLISECONDS));
    }


    /** MQListenerTask hands on the decrypted request (which names its reply topic). */
    @Test
    public void listenerTaskDecryptsRequestWithReplyTo() throws Exception {
        MQClient client = connect(port, null);
        // Each call to newKey gives a fresh key, so this topic's payloads can only be read with
        // its own key.
        TopicParams topic = topic("psw.test.listener", newKey());
        BasicTaskManager tm = new BasicTaskManager();
        BasicQueue in = new BasicQueue("in", tm);
        tm.addQueue(in);
        new MQListenerTask("listener", tm, "in", client, topic, false);

        AgentRequest request = request("r1");
        // The reply topic travels as a request parameter; getReplyTopic on the received request
        // reads it back.
        request.setParameter("reply.to", new BasicTopic("psw.test.replies"));
        publish(client, topic, encrypt(request, topic), null);
        AgentRequest got = (AgentRequest) in.deQueueWait(WAIT_MS);
        assertEquals("r1", got.getStringParameter("id"));
        assertEquals("psw.test.replies", got.getReplyTopic().getTopicName());
    }


    /**
     * MsgListenerDecrypterEnqueuer decrypts and acknowledges; a durable subscriber gets
     * what was published while it was away, and no acknowledged message again.
     */
    @Test
    public void decrypterEnqueuerOnDurableSubscription() throws Exception {
        // A client ID is required for a durable subscription, which is what lets messages
        // published while away be kept.
        MQClient client = connect(port, "psw-test-durable");
        MQClient publisher = connect(port, null);
        TopicParams topic = topic("psw.test.durable", newKey());
        BasicQueue in = new BasicQueue();
        final CountDownLatch handled = new CountDownLatch(1);
        // The latch makes sure the first message has been enqueued before deQueueNoWait reads it.
        MsgListenerDecrypterEnqueuer first = new MsgListenerDecrypterEnqueuer(in, client, topic) {
            protected void enQueue(final Object obj, final Message msg) {
                super.enQueue(obj, msg);
                handled.countDown();
            }
        };
        client.listenToTopic(first, topic, true);

        // This time the reply topic is set in the JMS reply-to header rather than as a parameter;
        // it comes back as a BasicTopic.
        publish(publisher, topic, encrypt(request("before"), topic), "psw.test.replies");
        assertTrue(handled.await(WAIT_MS, TimeUnit.MILLISECONDS));
        AgentRequest got = (AgentRequest) in.deQueueNoWait();
        assertEquals("before", got.getStringParameter("id"));
        assertTrue(got.getReplyTopic() instanceof BasicTopic);

        // While no listener is attached, the durable subscription holds on to the next message.
        client.stopListeningToTopic(first, topic);
        publish(publisher, topic, encrypt(request("away"), topic), null);
        client.listenToTopic(new MsgListenerDecrypterEnqueuer(in, client, topic), topic, true);
        // The next listener must get "away"; "before" was acknowledged and must not be delivered
        // again.
        got = (AgentRequest) in.deQueueWait(WAIT_MS);
        assertEquals("an unacknowledged message came again", "away", got.getStringParameter("id"));
    }


    /** MsgListenerEnqueuer queues (and so acknowledges) no message it cannot read. */
    @Test
    public void enqueuerSkipsUnreadablePayload() throws Exception {
        MQClient client = connect(port, null);
        TopicParams topic = topic("psw.test.unreadable", newKey());
        final LinkedBlockingQueue queued = new LinkedBlockingQueue();
        client.listenToTopic(new MsgListenerEnqueuer(new BasicQueue(), client, topic) {
            protected void enQueue(final Object obj, final Message msg) {
                // The object is wrapped in an array because LinkedBlockingQueue rejects null, and
                // a null here would show that an unreadable message was queued.
                queued.add(new Object[] { obj });
            }
        }, topic, false);

        // A request that isn't encrypted can't be read on a keyed topic and must be skipped, so
        // the first thing queued is r3.
        publish(client, topic, request("not encrypted"), null);
        publish(client, topic, encrypt(request("r3"), topic), null);
        Object first = ((Object[]) queued.poll(WAIT_MS, TimeUnit.MILLISECONDS))[0];
        assertNotNull("the unreadable message was queued as null", first);
        assertEquals("r3", ((AgentRequest) first).getStringParameter("id"));
    }


    /** MQListenerBridge hands on only objects of the registered class. */
    @Test
    public void bridgeForwardsOnlyRegisteredClass() throws Exception {
        MQClient client = connect(port, null);
        // Without a topic key, encrypt and the client fall back to the built-in key.
        TopicParams topic = topic("psw.test.bridge", null);
        final LinkedBlockingQueue got = new LinkedBlockingQueue();
        MQListenerBridge.registerMQListener(client, topic, new ObjectListener() {
            public void incomingObject(final Object obj) {
                got.add(obj);
            }
        }, AgentRequest.class);

        // A String is readable but isn't an AgentRequest, so the bridge drops it.
        publish(client, topic, encrypt("not a request", topic), null);
        publish(client, topic, encrypt(request("r2"), topic), null);
        Object first = got.poll(WAIT_MS, TimeUnit.MILLISECONDS);
        assertEquals("r2", ((AgentRequest) first).getStringParameter("id"));
        // Nothing follows r2, so the String was not passed on later.
        assertEquals(0, got.size());
    }


    /**
     * Payload rules: a plain library object passes only where unencrypted messages are allowed
     * (through the broker, so the object must be readable there); another key's payload fails.
     */
    @Test
    public void payloadRules() throws Exception {
        MQClient client = connect(port, null);
        TopicParams topic = topic("psw.test.plain", newKey());
        BasicTaskManager tm = new BasicTaskManager();
        BasicQueue in = new BasicQueue("plain", tm);
        tm.addQueue(in);
        // The extra false argument lets this listener accept the unencrypted AgentRequest
        // published next.
        new MQListenerTask("plainListener", tm, "plain", client, topic, false, false);
        publish(client, topic, request("plain"), null);
        assertEquals("plain", ((Parameters) in.deQueueWait(WAIT_MS)).getStringParameter("id"));

        // A message built locally and given straight to getMessageObject, without passing through
        // the broker, so the client's default rules apply.
        ActiveMQObjectMessage plain = new ActiveMQObjectMessage();
        plain.setObject(request("plain"));
        assertFails(client, plain, topic, ErrorID.MQ_CLIENT_MESSAGE_NOT_ENCRYPTED);

        ActiveMQObjectMessage otherKey = new ActiveMQObjectMessage();
        // Encrypted with the key of another topic, so decrypting with this topic's key fails with
        // an I/O error.
        otherKey.setObject(encrypt(request("x"), topic("other", newKey())));
        assertFails(client, otherKey, topic, ErrorID.MQ_CLIENT_IO_ERROR);
    }


    /** ConnectorState.intern gives back the constant for a copy of every state. */
    @Test
    public void connectorStateInternOfEachState() throws Exception {
        ConnectorState[] all = { ConnectorState.BOOTING,
                ConnectorState.REQUESTING_INITIALIZATION, ConnectorState.INITIALIZING,
                ConnectorState.READY, ConnectorState.ACTIVE, ConnectorState.STOPPED,
                ConnectorState.SHUTDOWN };
        for (int i = 0; i < all.length; i++) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Serializing and deserializing produces a new object that is equal to the constant
            // but not the same instance; intern has to map it back to the constant.
            new ObjectOutputStream(bytes).writeObject(all[i]);
            Object copy = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes
                    .toByteArray())).readObject();
            assertSame(all[i], ConnectorState.intern((ConnectorState) copy));
        }
    }


    // Helpers ----------------------------------------------------------------

    private static BrokerService startBroker(final int brokerPort) throws Exception {
        BrokerService b = new BrokerService();
        // The nanoTime suffix gives every broker started in this JVM a name of its own.
        b.setBrokerName("psw-test-" + System.nanoTime());
        b.setPersistent(false);
        b.setUseJmx(false);
        b.setDataDirectoryFile(tmp.newFolder());
        // Port 0 picks a free port; connectTaskRetriesUntilBrokerListens passes a fixed,
        // earlier-freed port instead.
        b.addConnector("tcp://127.0.0.1:" + brokerPort);
        b.start();
        b.waitUntilStarted();
        return b;
    }


    private static MQParamsCache params(final int brokerPort, final String clientID) {
        MQParamsCache params = new MQParamsCache(new Parameters());
        params.setBrokerHost("127.0.0.1");
        params.setBrokerPort(Integer.toString(brokerPort));
        params.setBrokerUser("guest");
        params.setBrokerPassword("guest");
        // Only set when given, since only the durable-subscription test needs a client ID.
        if (clientID != null) {
            params.setClientID(clientID);
        }
        return params;
    }


    private MQClient connect(final int brokerPort, final String clientID) throws Exception {
        MQClient client = new MQClient();
        client.initialize(params(brokerPort, clientID));
        clients.add(client);
        return client;
    }


    private static TopicParams topic(final String name, final byte[] key) {
        TopicParams topic = new TopicParams();
        topic.setTopicName(name);
        if (key != null) {
            // The topic stores its key base64-encoded; getTopicKeyBytes returns the raw bytes.
            topic.setTopicKey(Utils.base64EncodeToString(key));
        }
        return topic;
    }


    private static byte[] newKey() {
        Encryptor encryptor = new Encryptor();
        encryptor.initialize();
        return encryptor.generateKey();
    }


    private static AgentRequest request(final String id) {
        AgentRequest request = new AgentRequest();
        request.setParameter("id", id);
        return request;
    }


    /** Serialize an object and encrypt it with the topic's key (or the built-in one). */
    private static byte[] encrypt(final Serializable obj, final TopicParams topic)
            throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(obj);
        // Closing the stream flushes it, so bytes.toByteArray() holds the whole serialized object.
        out.close();
        Encryptor encryptor = new Encryptor();
        encryptor.initialize();
        // Without a topic key, the Encryptor keeps the key it set up in initialize().
        if (topic.getTopicKeyBytes() != null) {
            encryptor.setKey(topic.getTopicKeyBytes());
        }
        return encryptor.encryptToBytes(bytes.toByteArray());
    }


    /** Publish a payload on a session of getNewSession's, with a reply-to topic if named. */
    private static void publish(final MQClient client, final TopicParams topic,
            final Serializable payload, final String replyTo) throws Exception {
        // Each publish uses a new session and closes it in finally, so repeated publishes leave no
        // session open.
        TopicSession session = client.getNewSession(Session.AUTO_ACKNOWLEDGE);
        try {
            TopicPublisher publisher = session.createPublisher(session.createTopic(topic
                    .getTopicName()));
            javax.jms.ObjectMessage message = session.createObjectMessage(payload);
            if (replyTo != null) {
                message.setJMSReplyTo(session.createTopic(replyTo));
            }
            publisher.publish(message);
        } finally {
            session.close();
        }
    }


    private static void assertFails(final MQClient client, final ActiveMQObjectMessage message,
            final TopicParams topic, final ErrorID expected) {
        try {
            client.getMessageObject(message, topic);
            fail("no MQClientException");
        } catch (MQClientException ex) {
            // Matches on the localized text of the expected ErrorID, since the thrown exception is
            // compared only through its message.
            assertEquals(ErrorID.getLocalizedMessage(expected, null), ex.getLocalizedMessage());
        }
    }

}
