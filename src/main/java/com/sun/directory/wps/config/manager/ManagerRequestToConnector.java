/*
 * Connector request that stores a JMS Topic under reply.to. setReplyTopic asserts that the topic
 * is non-null, and getReplyTopic asserts the type of the single stored value before casting it
 * back.
 */
package com.sun.directory.wps.config.manager;

import javax.jms.Topic;

/**
 * ManagerRequestToConnector
 */

public class ManagerRequestToConnector extends ManagerMessageToConnector implements com.sun.directory.wps.config.Request {

    public Topic getReplyTopic() {
        Object o = this.getParameterOneValue("reply.to");
        assert (o instanceof Topic);
        return (Topic)o;
    }

    public void setReplyTopic(Topic topic) {
        assert (topic != null);

        setParameter("reply.to", topic);
    }

}
