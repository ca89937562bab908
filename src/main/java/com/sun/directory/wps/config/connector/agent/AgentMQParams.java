package com.sun.directory.wps.config.connector.agent;

import com.sun.directory.wps.config.MQParams;
import com.sun.directory.wps.mq.MQParamsCache;

/*
 * AgentMQParams:
 *
 * Encapsulates an agent's MQ parameters.
 *
 */
public class AgentMQParams
    extends AgentParams
    implements MQParams
{
    /**
     * Every MQ getter and setter below delegates to this cache, which is built around this object;
     * none of them keeps a field of its own. The broker port and the flow control values pass
     * through as Strings, not numbers.
     */
    protected MQParamsCache cache = new MQParamsCache( this );

    /** Get the MQ broker hostname */
    public String getBrokerHost() { return cache.getBrokerHost(); }

    /** Get the MQ broker password */
    public String getBrokerPassword() { return cache.getBrokerPassword(); }

    /** Get the MQ broker port */
    public String getBrokerPort() { return cache.getBrokerPort(); }

    /** Get the MQ broker username */
    public String getBrokerUser() { return cache.getBrokerUser(); }

    /**
     * The client ID uniquely identifies this client instance.
     */
    public String getClientID() { return cache.getClientID(); }

    /** The subscription durability flag. If false, the subscription is non-durable */
    public boolean getDurable() { return cache.getDurable(); }

    /** The message Persistence flag. If false, the message is non-guaranteed */
    public boolean getPersistent() { return cache.getPersistent(); }

    /** The Publisher Transacted flag. If false, the Publisher
      * is not running in a transaction.
      */
    public boolean getPublisherTransacted() { return cache.getPublisherTransacted(); }

    /** Get the MQ message Flow Control Count in String form. */
    public String getFlowControlCount() { return cache.getFlowControlCount(); }

    /** Get the MQ message Flow Control Limit in String form. */
    public String getFlowControlLimit() { return cache.getFlowControlLimit(); }

    /** Set the MQ broker hostname */
    public void setBrokerHost(String brokerHost)
    {
        cache.setBrokerHost(brokerHost);
    }

    /** Set the MQ broker password */
    public void setBrokerPassword(String brokerPassword)
    {
        cache.setBrokerPassword(brokerPassword);
    }

    /** Set the MQ broker port */
    public void setBrokerPort(String brokerPort)
    {
        cache.setBrokerPort(brokerPort);
    }

    /** Set the MQ broker username */
    public void setBrokerUser(String brokerUser)
    {
        cache.setBrokerUser(brokerUser);
    }

    /**
     * Sets the client ID that uniquely identifies this client instance.
     */
    public void setClientID(String clientID)
    {
        // The client ID is meant to identify one client instance, so two agents should not be
        // given the same value.
        cache.setClientID(clientID);
    }

    /** Sets the subscription durability flag. If false, the subscription is non-durable */
    public void setDurable(boolean durable)
    {
        cache.setDurable(durable);
    }

    /** Sets the message Persistence flag. If false, the message is non-guaranteed */
    public void setPersistent(boolean persistent)
    {
        cache.setPersistent(persistent);
    }

    /** Sets the Publisher Transacted flag. If false, the Publisher
      * is not running in a transaction.
      */
    public void setPublisherTransacted(boolean transacted)
    {
        cache.setPublisherTransacted(transacted);
    }

    /** Sets the MQ message Flow Control Count in String form. */
    public void setFlowControlCount(String count)
    {
        // Goes through the cache. AgentParams.setMQFlowControlCount, by contrast, writes the
        // "flow.control.count" parameter as an int.
        cache.setFlowControlCount(count);
    }

    /** Sets the MQ message Flow Control Limit in String form. */
    public void setFlowControlLimit(String limit)
    {
        // Goes through the cache. AgentParams.setMQFlowControlLimit, by contrast, writes the
        // "flow.control.limit" parameter as an int.
        cache.setFlowControlLimit(limit);
    }
}
