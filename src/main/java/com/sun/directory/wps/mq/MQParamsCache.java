package com.sun.directory.wps.mq;

import com.sun.directory.wps.config.MQParams;
import com.sun.directory.wps.config.ParameterChangeListener;
import com.sun.directory.wps.config.Parameters;
import com.sun.directory.wps.flags.Flags;

import java.io.Serializable;

//
//
//
// Component:   MQ Base Classes
//
// Class:	MQParamsCache
//
// Description: Keeps a cache of the values of the paramaters necessary
//		for connecting to the Sun Java(TM) System Message Queue broker (MQ).
//
//
/**
 * <code>MQParamsCache</code> is class for maintaining a local cache of the values of the paramaters
 * necessary for connecting to MQ. These parameters are updated as necessary.
 */
public class MQParamsCache implements Serializable, ParameterChangeListener, MQParams {


    /**
     * <code>Parameters</code> containing the information necessary to connect to MQ.
     */
    protected Parameters parameters = null;

    /**
     * Host name for the MQ broker.
     */
    protected String brokerHost = null;

    /**
     * Port number for the MQ broker.
     */
    protected String brokerPort = null;

    /**
     * User name used to connect to MQ.
     */
    protected String brokerUser = null;

    /**
     * Password for the MQ user.
     */
    protected String brokerPassword = null;

    /**
     * Identifier for this agent. Uniquely identifies it to MQ so that MQ can remember who has
     * requested which topics. Necessary for durable subscriptions.
     */
    protected String clientID = null;

    /**
     * Should messages sent over MQ be persistent.
     */
    protected boolean persistent = false;

    /**
     * Should JMS sessions used over MQ be transacted?
     */
    protected boolean publisherTransacted = false;

    /**
     * Should MQ subscriptions that use this object be durable?
     */
    protected boolean durable = false;

    /**
     * Maximum number of messages allowed to be outstanding at once before flow control limits are
     * imposed. Not used if set to null.
     */
    protected String flowControlCount = null;

    /**
     * Maximum number of bytes allowed to be sent over a channel before flow control limits are
     * imposed. Not used if set to null.
     */
    protected String flowControlLimit = null;


    /**
     * Create a new parameter cache. This will also add this object as a parameter listener
     * of the specified Parameters object.
     * 
     * @param parameters the paramaters class used to represent MQ parameters
     */
    public MQParamsCache(final Parameters parameters) {
        this.parameters = parameters;
        parameters.addParameterChangeListener(this);
    }


    /**
     * This method will return the cached hostname for the MQ broker. When the broker host
     * parameter has changed but is not set, "localhost" is cached.
     * 
     * @return the broker host name
     */
    public String getBrokerHost() {
        return brokerHost;
    }


    /**
     * Sets the broker host name as a parameter.
     * 
     * @param brokerHost the name for the broker host
     */
    public void setBrokerHost(final String brokerHost) {
        parameters.setParameter("mq.broker.host", brokerHost);
    }


    /**
     * @return the broker password
     */
    public String getBrokerPassword() {
        return brokerPassword;
    }


    /**
     * @param brokerPassword the brokerPassword to set
     */
    public void setBrokerPassword(final String brokerPassword) {
        parameters.setParameter("mq.broker.password", brokerPassword);
    }


    /**
     * @return brokerPort
     */
    public String getBrokerPort() {
        return brokerPort;
    }


    /**
     * Sets the broker port number as a parameter.
     * 
     * @param brokerPort the broker port number
     */
    public void setBrokerPort(final String brokerPort) {
        parameters.setParameter("mq.broker.port", brokerPort);
    }


    /**
     * @return the broker user
     */
    public String getBrokerUser() {
        return brokerUser;
    }


    /**
     * @param brokerUser the brokerUser to set
     */
    public void setBrokerUser(final String brokerUser) {
        parameters.setParameter("mq.broker.user", brokerUser);
    }


    /**
     * @return the client ID
     */
    public String getClientID() {
        return clientID;
    }


    /**
     * @param clientID the clientID to set
     */
    public void setClientID(final String clientID) {
        parameters.setParameter("mq.client.id", clientID);
    }


    /**
     * @return whether to use durable subscriptions
     */
    public boolean getDurable() {
        return durable;
    }


    /**
     * @param durable Whether or not to use durable subscriptions
     */
    public void setDurable(final boolean durable) {
        parameters.setParameter("mq.durable", new Boolean(durable));
    }


    /**
     * @return the persistent setting
     */
    public boolean getPersistent() {
        return persistent;
    }


    /**
     * @param persistent The persistent setting to set
     */
    public void setPersistent(final boolean persistent) {
        parameters.setParameter("mq.persistent", new Boolean(persistent));
    }


    /**
     * @return the publisher transacted setting
     */
    public boolean getPublisherTransacted() {
        return publisherTransacted;
    }


    /**
     * @param transacted whether or not publisher sessions should be transacted.
     */
    public void setPublisherTransacted(final boolean transacted) {
        parameters.setParameter("mq.publisher.transacted", new Boolean(transacted));
    }


    /**
     * @return the flow control count
     */
    public String getFlowControlCount() {
        return flowControlCount;
    }


    /**
     * @return the flow control limit
     */
    public String getFlowControlLimit() {
        return flowControlLimit;
    }


    /**
     * @param count the flow control count to set
     */
    public void setFlowControlCount(final String count) {
        parameters.setParameter("flow.control.count", count);
    }


    /**
     * @param limit the flow control limit to set
     */
    public void setFlowControlLimit(final String limit) {
        parameters.setParameter("flow.control.limit", limit);
    }


    /**
     * Detects that a parameter has changed, and responds appropriately.
     */
    public void parameterChange(final String parameter) {

        if (Flags.DBG) {
            Log.debug.finest("parameter=" + parameter);
        }

        assert parameter != null;

        if (parameter.equals("mq.broker.host")) {
            brokerHost = parameters.getStringParameter("mq.broker.host", "localhost");
        } else if (parameter.equals("mq.broker.port")) {
            brokerPort = parameters.getStringParameter("mq.broker.port", PARAM_DEFAULT_BROKER_PORT);
        } else if (parameter.equals("mq.broker.user")) {
            brokerUser = parameters.getStringParameter("mq.broker.user", null);
        } else if (parameter.equals("mq.broker.password")) {
            brokerPassword = parameters.getStringParameter("mq.broker.password", null);
        } else if (parameter.equals("mq.client.id")) {
            clientID = parameters.getStringParameter("mq.client.id", null);
        } else if (parameter.equals("mq.persistent")) {
            if (parameters.parameterExists("mq.persistent")) {
                persistent = parameters.getBooleanParameter("mq.persistent");
            } else {
                persistent = false;
            }
        } else if (parameter.equals("mq.publisher.transacted")) {
            if (parameters.parameterExists("mq.publisher.transacted")) {
                publisherTransacted = parameters.getBooleanParameter("mq.publisher.transacted");
            } else {
                publisherTransacted = false;
            }
        } else if (parameter.equals("mq.durable")) {
            if (parameters.parameterExists("mq.durable")) {
                durable = parameters.getBooleanParameter("mq.durable");
            } else {
                durable = false;
            }
        } else if (parameter.equals("flow.control.count")) {
            flowControlCount = parameters.getStringParameter("flow.control.count");
        } else if (parameter.equals("flow.control.limit")) {
            flowControlLimit = parameters.getStringParameter("flow.control.limit");
        }
    }


    /**
     * This method will return a string representation of the contents of the MQParamsCache.
     * The broker password is masked.
     * 
     * @return the contents of this MQParamsCache as a String
     */
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder("[MQParamsCache:");

        buffer.append("  brokerHost=");
        buffer.append(brokerHost);
        buffer.append(" brokerPort=");
        buffer.append(brokerPort);
        buffer.append(" brokerUser=");
        buffer.append(brokerUser);
        buffer.append(" brokerPassword=");
        buffer.append((null == brokerPassword) ? "null" : "****");
        buffer.append(" clientID=");
        buffer.append(clientID);
        buffer.append(" persistent=");
        buffer.append(persistent);
        buffer.append(" publisherTransacted=");
        buffer.append(publisherTransacted);
        buffer.append(" durable=");
        buffer.append(durable);
        buffer.append(" flowControlLimit=");
        buffer.append(flowControlLimit);
        buffer.append(" flowControlCount=");
        buffer.append(flowControlCount);
        buffer.append(" params=");
        buffer.append(parameters);
        buffer.append("]");

        return buffer.toString();
    }

}
