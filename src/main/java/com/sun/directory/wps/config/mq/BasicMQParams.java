/*
 * Typed getters and setters for message-queue broker settings, each bound to one fixed key in the
 * inherited Parameters store. Boolean settings are written as the strings "true" or "false" and
 * read back with getBooleanParameter. The client ID and the two flow-control getters check
 * parameterExists first and return null when the key is absent. The other getters call
 * getStringParameter directly.
 */
package com.sun.directory.wps.config.mq;

import com.sun.directory.wps.config.MQParams;
import com.sun.directory.wps.config.Parameters;

/**
 * This class is the basic implementation of {@link com.sun.directory.wps.config.MQParams}.
 */
public class BasicMQParams extends Parameters implements MQParams {

    public String getBrokerHost() {
        return getStringParameter("mq.broker.host");
    }

    public String getBrokerPassword() {
        return getStringParameter("mq.broker.password");
    }

    public String getBrokerPort() {
        return getStringParameter("mq.broker.port");
    }

    public String getBrokerUser() {
        return getStringParameter("mq.broker.user");
    }

    /**
     * Returns null when no client ID was set, so callers can tell an unset ID from a configured
     * one.
     */
    public String getClientID() {
        String clientID;

        if (parameterExists("mq.client.id")) {
            clientID = getStringParameter("mq.client.id");
        } else {
            clientID = null;
        }

        return clientID;
    }

    public boolean getDurable() {
        return getBooleanParameter("mq.durable");
    }

    public String getFlowControlCount() {
        // Flow-control values stay as strings here; converting them to numbers is left to the
        // caller, and an absent key gives null.
        return parameterExists("flow.control.count") ?
                getStringParameter("flow.control.count") :
                null;
    }

    public String getFlowControlLimit() {
        return parameterExists("flow.control.limit") ?
                getStringParameter("flow.control.limit") :
                null;
    }

    public boolean getPersistent() {
        return getBooleanParameter("mq.persistent");
    }

    public boolean getPublisherTransacted() {
        return getBooleanParameter("mq.publisher.transacted");
    }

    public void setBrokerHost(String brokerHost) {
        setParameter("mq.broker.host", brokerHost);
    }

    public void setBrokerPassword(String brokerPassword) {
        setParameter("mq.broker.password", brokerPassword);
    }

    public void setBrokerPort(String brokerPort) {
        setParameter("mq.broker.port", brokerPort);
    }

    public void setBrokerUser(String brokerUser) {
        setParameter("mq.broker.user", brokerUser);
    }

    public void setClientID(String clientID) {
        setParameter("mq.client.id", clientID);
    }

    public void setDurable(boolean durable) {
        // Stores the text "true" or "false", the form that getDurable reads back through
        // getBooleanParameter.
        setParameter("mq.durable", Boolean.valueOf(durable).toString());
    }

    public void setFlowControlCount(String count) {
        setParameter("flow.control.count", count);
    }

    public void setFlowControlLimit(String limit) {
        setParameter("flow.control.limit", limit);
    }

    public void setPersistent(boolean persistent) {
        setParameter("mq.persistent", Boolean.valueOf(persistent).toString());
    }

    public void setPublisherTransacted(boolean transacted) {
        setParameter("mq.publisher.transacted", Boolean.valueOf(transacted).toString());
    }
}
