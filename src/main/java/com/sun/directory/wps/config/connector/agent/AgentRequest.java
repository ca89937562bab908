package com.sun.directory.wps.config.connector.agent;

import com.sun.directory.wps.config.Request;
import com.sun.directory.wps.config.connector.ConnectorParams;

import javax.jms.Topic;

/**
 * Base class for requests sent by an agent.
 * In form, a request is a set of parameters, one of which is a
 * special "reply.to" parameter that specifies the topic on which
 * the requestor is listening for the result.
 */
public class AgentRequest 
    extends ConnectorParams
    implements Request
{
    public Topic getReplyTopic()
    {
        // The reply topic is stored under "reply.to" as a Topic object, not as a string. With
        // assertions disabled, a value of the wrong type fails at the cast, while null is returned
        // as null.
        Object o = getParameterOneValue(PARAM_REPLY_TO);

        assert (o instanceof Topic);

        return (Topic) o;
    }
}
