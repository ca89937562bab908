//
// STAND-IN: the message-queue vendor's client library (com.sun.messaging) can't be had. This is
// this project's own small replacement for its topic class, over Apache ActiveMQ's topic.
//
package com.sun.messaging;

import org.apache.activemq.command.ActiveMQTopic;

/**
 * Stand-in for the vendor's topic class: the class of the reply-to topic of a message received
 * through a {@link TopicConnectionFactory} connection. It is an ActiveMQ topic, so it can be used
 * as a destination and travels as one.
 */
public class BasicTopic extends ActiveMQTopic {

    /** For deserialization. */
    public BasicTopic() {
    }


    /**
     * @param name the topic name
     */
    public BasicTopic(final String name) {
        super(name);
    }

}
