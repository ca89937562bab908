/*
 * Starts an in-JVM ActiveMQ broker on a loopback port, subscribes to the audit logging topic, and
 * runs LoggingProgram in a child JVM that is pointed at that broker. The listener puts each
 * decoded record, or the exception raised while decoding it, on a blocking queue. The test thread
 * drains that queue until the last expected record shows up, then checks which records mentioning
 * "the client" arrived and in what order. The broker and the subscriber are shut down even when an
 * assertion fails.
 */
package com.sun.directory.wps.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.directory.wps.config.connector.agent.TopicParams;
import com.sun.directory.wps.config.mq.BasicMQParams;
import com.sun.directory.wps.mq.MQClient;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.Message;
import javax.jms.MessageListener;

import org.apache.activemq.broker.BrokerService;
import org.junit.Test;

/**
 * LoggingProgram logs audit records, then hands an MQClient to the logging; a subscriber on this
 * machine's broker reads the records from the audit topic.
 */
public class CentralLoggingTest {

    @Test
    public void theAuditTopicGetsTheRecordsBufferedBeforeTheClientAndThoseAfter() throws Exception {
        // One temporary directory serves as the broker's data directory and as the program's log
        // directory.
        File dir = Files.createTempDirectory("central").toFile();
        BrokerService broker = new BrokerService();
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.setDataDirectoryFile(dir);
        // Port 0 lets the system pick a free port; the connect URI read below reports the port it
        // chose.
        broker.addConnector("tcp://127.0.0.1:0");
        broker.start();
        broker.waitUntilStarted();
        MQClient subscriber = new MQClient();
        try {
            URI uri = broker.getTransportConnectors().get(0).getConnectUri();
            BasicMQParams params = new BasicMQParams();
            params.setBrokerHost(uri.getHost());
            params.setBrokerPort(String.valueOf(uri.getPort()));
            params.setBrokerUser("guest");
            params.setBrokerPassword("guest");
            // The subscriber has to be initialized before listenToTopic, because it needs an open
            // connection to the broker.
            subscriber.initialize(params);

            final TopicParams topic = new TopicParams();
            topic.setTopicName(LogConfig.AUDIT_LOGGING_TOPIC);
            final MQClient client = subscriber;
            final LinkedBlockingQueue<Object> received = new LinkedBlockingQueue<Object>();
            subscriber.listenToTopic(new MessageListener() {
                public void onMessage(Message message) {
                    try {
                        // Errors are queued in place of records, so the polling loop fails at once
                        // with the exception in its assertion message instead of waiting out a
                        // timeout.
                        received.add(client.getPossiblyUnencryptedMessageObject(message, topic));
                        message.acknowledge();
                    } catch (Exception e) {
                        received.add(e);
                    }
                }
            }, topic, false);

            // maxBufferedMsgs=3 limits the audit records held back before an MQClient exists; the
            // host and port arguments let the program connect to this broker.
            LogConfigTest.runProgram(dir,
                "com.sun.directory.wps.logging.audit.maxBufferedMsgs=3\n",
                new File(dir, "writer.txt").getPath(), uri.getHost(), String.valueOf(uri.getPort()));

            // A full buffer drops the records of its lowest level.
            List<String> texts = new ArrayList<String>();
            while (!texts.contains("after the client INFO")) {
                // poll returns null after 20 seconds without a record, and the instanceof
                // assertion below turns that into a failure.
                Object record = received.poll(20, TimeUnit.SECONDS);
                assertTrue(texts + " then " + record, record instanceof LogRecord);
                LogRecord logRecord = (LogRecord) record;
                assertTrue(logRecord.getGUID().length() > 0);
                // Only the message text is compared, so stamps and other prefixes don't affect the
                // list.
                String text = new Formatter(false, false, false, true).formatMessage(logRecord);
                if (text.contains("the client")) {
                    texts.add(text);
                }
            }
            // Equality of the whole list also checks order: the buffered records must arrive
            // before the record logged after the client was handed over.
            assertEquals("[before the client INFO, before the client WARNING, after the client INFO]",
                texts.toString());
        } finally {
            subscriber.close();
            broker.stop();
            broker.waitUntilStopped();
        }
    }
}
