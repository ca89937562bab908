/*
 * Holds the system manager's start-up settings: message broker connection values and the topics it
 * publishes or listens on. Every broker getter and setter forwards to an MQParamsCache built over
 * this object. The three topic getters parse the stored topic parameters only on their first call
 * and keep the result in fields. Because of that, changes to those entries after the first lookup
 * are not seen unless the fields are reset to null.
 */
package com.sun.directory.wps.config.manager;

import com.sun.directory.wps.config.ConfigParams;
import com.sun.directory.wps.config.MQParams;
import com.sun.directory.wps.config.connector.agent.TopicParams;
import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.mq.MQParamsCache;
import com.sun.directory.wps.xml.Log;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

/**
 * SystemManagerInitParams
 */
public class SystemManagerInitParams  extends ConfigParams implements MQParams {
    /**
     * Created with this object during field initialisation, so it is ready before any broker
     * accessor runs. Every broker getter and setter goes through it.
     */
    protected MQParamsCache cache = new MQParamsCache(this);

    public java.lang.String getBrokerHost() {
        return cache.getBrokerHost();
    }


    public java.lang.String getBrokerPassword() {
        return cache.getBrokerPassword();
    }


    public java.lang.String getBrokerPort() {
        return cache.getBrokerPort();
    }


    public java.lang.String getBrokerUser() {
        return cache.getBrokerUser();
    }


    public java.lang.String getClientID() {
        return cache.getClientID();
    }


    public boolean getDurable() {
        return cache.getDurable();
    }


    public boolean getPersistent() {
        return cache.getPersistent();
    }


    public boolean getPublisherTransacted() {
        return cache.getPublisherTransacted();
    }


    public java.lang.String getFlowControlCount() {
        return cache.getFlowControlCount();
    }


    public java.lang.String getFlowControlLimit() {
        return cache.getFlowControlLimit();
    }


    public void setBrokerHost(java.lang.String brokerHost) {
        cache.setBrokerHost(brokerHost);
    }


    public void setBrokerPassword(java.lang.String brokerPassword) {
        cache.setBrokerPassword(brokerPassword);
    }


    public void setBrokerPort(java.lang.String brokerPort) {
        cache.setBrokerPort(brokerPort);
    }


    public void setBrokerUser(java.lang.String brokerUser) {
        cache.setBrokerUser(brokerUser);
    }


    public void setClientID(java.lang.String clientID) {
        cache.setClientID(clientID);
    }


    public void setDurable(boolean durable) {
        cache.setDurable(durable);
    }


    public void setPersistent(boolean persistent) {
        cache.setPersistent(persistent);
    }


    public void setPublisherTransacted(boolean transacted) {
        cache.setPublisherTransacted(transacted);
    }


    public void setFlowControlCount(java.lang.String flowControlCount) {
        cache.setFlowControlCount(flowControlCount);
    }


    public void setFlowControlLimit(java.lang.String flowControlLimit) {
        cache.setFlowControlLimit(flowControlLimit);
    }

    public static final String PARAM_ADMIN_TOPIC               = "admin.topic";
    public static final String PARAM_CONN_TOPIC                = "conn.topic";
    public static final String PARAM_CENTRAL_LOGGER_TOPIC      = "centralLogger.topic";

    /**
     * Filled on the first getAdminTopic call and reused on every later call.
     */
    protected TopicParams adminTopic  = null;
    /**
     * Maps topic name to TopicParams and stays null until the first getConnTopic call builds it.
     * Because the field is public, outside code can set it back to null to force a rebuild.
     */
    public HashMap       connTopics = null;
    public HashMap       centralLoggerTopics = null;

    public TopicParams getAdminTopic() {
        if (adminTopic == null) {
            // Assertions only run when enabled, so without them a missing entry is not stopped
            // here.
            assert parameterExists(PARAM_ADMIN_TOPIC);
            Object o = getParameter(PARAM_ADMIN_TOPIC);
            assert (o instanceof TopicParams);
            adminTopic = (TopicParams)o;
        }
        if (Flags.DBG) Log.debug.fine("==> " + adminTopic);
        return adminTopic;
    }

    public TopicParams getConnTopic(String connectorID) {
        if (connTopics == null) {
            assert (parameterExists(PARAM_CONN_TOPIC));
            connTopics = new HashMap();
            // Each stored TopicParams is indexed by its own topic name, so the connectorID
            // argument must match that name. For example, a topic named conn1 is found by
            // getConnTopic("conn1"). If two topics share a name, only the one enumerated later
            // stays in the map.
            Vector tpVec = getParameterAsVector(PARAM_CONN_TOPIC);
            Enumeration e = tpVec.elements();
            while (e.hasMoreElements()) {
                TopicParams connTopic = (TopicParams) e.nextElement();
                connTopics.put(connTopic.getTopicName(), connTopic);
            }
        }
        // An id with no matching topic returns null rather than throwing.
        TopicParams connTopic = (TopicParams) connTopics.get(connectorID);
        if (Flags.DBG) Log.debug.fine("==> " + connTopic);
        return connTopic;
    }

    public TopicParams getCentralLoggerTopic(String centralLoggerID) {
        // Built the same way as connTopics, keyed by each central logger topic's own name, and
        // cached for later calls.
        if (centralLoggerTopics == null) {
            assert (parameterExists(PARAM_CENTRAL_LOGGER_TOPIC));
            centralLoggerTopics = new HashMap();
            Vector tpVec = getParameterAsVector(PARAM_CENTRAL_LOGGER_TOPIC);
            Enumeration e = tpVec.elements();
            while (e.hasMoreElements()) {
                TopicParams centralLoggerTopic = (TopicParams) e.nextElement();
                centralLoggerTopics.put(centralLoggerTopic.getTopicName(), centralLoggerTopic);
            }
        }
        TopicParams centralLoggerTopic = (TopicParams) centralLoggerTopics.get(centralLoggerID);
        if (Flags.DBG) Log.debug.fine("==> " + centralLoggerTopics);
        return centralLoggerTopic;
    }
}
