//
// STAND-IN: the message-queue vendor's client library (com.sun.messaging) can't be had. This is
// this project's own small replacement for the one class of it that the library calls. It keeps
// only the members the library uses and hands on to Apache ActiveMQ (activemq-client), so the
// broker is an ActiveMQ broker reached over plain tcp.
//
package com.sun.messaging;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.ActiveMQPrefetchPolicy;
import org.apache.activemq.MessageTransformer;

/**
 * Stand-in for the vendor's topic connection factory. The properties the library sets are read
 * when a connection is made:
 * <ul>
 * <li>imqBrokerHostName, imqBrokerHostPort: the broker, reached at tcp://host:port (plain tcp, no
 * failover, so a lost broker reaches the connection's ExceptionListener);</li>
 * <li>imqConnectionFlowCount, and imqConnectionFlowLimit when imqConnectionFlowLimitEnabled is
 * "true": the number of messages the broker hands a subscriber ahead of its acknowledgements
 * (ActiveMQ's topic prefetch); the smaller of the two is taken.</li>
 * </ul>
 * A received message's reply-to topic comes back as a {@link BasicTopic}, and ObjectMessages may
 * carry the library's classes and Java's.
 */
public class TopicConnectionFactory {

    private final Properties properties = new Properties();


    public TopicConnectionFactory() {
    }


    /**
     * Set a property of the connections this factory makes.
     *
     * @param name the property name
     * @param value the property value
     */
    public void setProperty(final String name, final String value) {
        properties.setProperty(name, value);
    }


    /**
     * Make a connection to the broker, not yet started, as the given user.
     */
    public TopicConnection createTopicConnection(final String user, final String password)
            throws JMSException {
        final URI brokerURI;
        try {
            brokerURI = new URI("tcp", null, properties.getProperty("imqBrokerHostName", "localhost"),
                Integer.parseInt(properties.getProperty("imqBrokerHostPort", "7676")), null, null,
                null);
        } catch (URISyntaxException | NumberFormatException ex) {
            final JMSException jmsEx = new JMSException("Bad broker address: " + ex.getMessage());
            jmsEx.setLinkedException(ex);
            throw jmsEx;
        }

        final ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(user, password,
            brokerURI);

        final int prefetch = getPrefetch();
        if (prefetch > 0) {
            final ActiveMQPrefetchPolicy policy = factory.getPrefetchPolicy();
            policy.setTopicPrefetch(prefetch);
            policy.setDurableTopicPrefetch(prefetch);
        }

        // An ObjectMessage is read when the classes it holds are the library's own or Java's: its
        // messages carry its objects, Java collections and, in log records, exceptions.
        factory.setTrustedPackages(Arrays.asList("java", "com.sun.directory.wps"));

        factory.setTransformer(new ReplyToTransformer());

        return factory.createTopicConnection();
    }


    /**
     * @return the prefetch the flow-control properties ask for, or 0 for ActiveMQ's default
     */
    private int getPrefetch() throws JMSException {
        int prefetch = 0;
        try {
            final String count = properties.getProperty("imqConnectionFlowCount");
            if (count != null) {
                prefetch = Integer.parseInt(count.trim());
            }
            final String limit = properties.getProperty("imqConnectionFlowLimit");
            if ("true".equals(properties.getProperty("imqConnectionFlowLimitEnabled"))
                    && (limit != null)) {
                final int max = Integer.parseInt(limit.trim());
                prefetch = (prefetch > 0) ? Math.min(prefetch, max) : max;
            }
        } catch (NumberFormatException ex) {
            final JMSException jmsEx = new JMSException("Bad flow control setting: "
                + ex.getMessage());
            jmsEx.setLinkedException(ex);
            throw jmsEx;
        }
        return prefetch;
    }


    /**
     * Hands a received message's reply-to topic on as a BasicTopic.
     */
    private static class ReplyToTransformer implements MessageTransformer {

        public Message producerTransform(final Session session, final MessageProducer producer,
                final Message message) {
            return message;
        }


        public Message consumerTransform(final Session session, final MessageConsumer consumer,
                final Message message) throws JMSException {
            final Object replyTo = message.getJMSReplyTo();
            if ((replyTo instanceof Topic) && !(replyTo instanceof BasicTopic)) {
                message.setJMSReplyTo(new BasicTopic(((Topic) replyTo).getTopicName()));
            }
            return message;
        }
    }

}
