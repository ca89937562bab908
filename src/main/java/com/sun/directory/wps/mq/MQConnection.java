package com.sun.directory.wps.mq;

import com.sun.directory.wps.config.MQParams;
import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.util.ExceptionDumper;
import com.sun.messaging.TopicConnectionFactory;

import javax.jms.JMSException;
import javax.jms.TopicConnection;

/**
 * <code>MQConnection</code> sets up a connection to MQ
 */
public class MQConnection {


    /**
     * Helper method for making the connection.
     * 
     * @param mqParams the parameters necessary for connecting to MQ
     * @return MQ connection
     */
    protected static TopicConnection makeConnection(final MQParams mqParams) throws JMSException {
        TopicConnection con = null;
        try {

            // This section of code determines the user name,
            // password, and client ID to be used to connect to MQ.
            // Of these three things, only the clientId is optional.
            String host = mqParams.getBrokerHost();
            String port = mqParams.getBrokerPort();
            String user = mqParams.getBrokerUser();
            String password = mqParams.getBrokerPassword();
            String clientIdToPassToMq = mqParams.getClientID();

            // If the user name or password is null, then don't bother attempting
            // to connect to MQ.
            if ((null == user) || (null == password)) {
                Log.audit.severe("Can't initialize the Sun Java(TM) System Message"
                    + " Queue Broker connection:"
                    + " insufficient params:  user=" + user + ", password="
                    + ((null == password) ? "NULL" : "****") + " clientId="
                    + clientIdToPassToMq);
                throw new JMSException("PSW MQClient: User name or password is null.");
            }

            if (Flags.DBG) {
                Log.debug.fine("params=" + mqParams);
            }

            // Construct the connection factory with host and the port of the
            // broker
            TopicConnectionFactory cf = new TopicConnectionFactory();
            cf.setProperty("imqBrokerHostName", host);
            cf.setProperty("imqBrokerHostPort", port);

            if (null != mqParams.getFlowControlCount()) {
                cf.setProperty("imqConnectionFlowCount", mqParams
                        .getFlowControlCount());
            }

            if (null != mqParams.getFlowControlLimit()) {
                cf.setProperty("imqConnectionFlowLimitEnabled", "true");
                cf.setProperty("imqConnectionFlowLimit", mqParams
                        .getFlowControlLimit());
            }

            if (Flags.DBG) {
                Log.debug.fine("MQConnection: About to connect to broker " + host + ":" + port
                    + " as user: " + user + " with clientID: " + clientIdToPassToMq);
            }

            // Now connect with the given user and password
            con = cf.createTopicConnection(user, password);
            if (con == null) {
                throw new JMSException(
                    "Could not establish a connection to the Sun Java(TM) System Message Queue Broker at "
                        + host + ":" + port);
            }

            // All of the setClientId defining needs to be done before
            // the JMS connection is first enabled.
            if (null != clientIdToPassToMq) {
                con.setClientID(clientIdToPassToMq);
            }

            Log.audit
                    .info("Established a connection to the Sun Java(TM) System Message Queue Broker "
                        + host
                        + ":"
                        + port
                        + " as user: "
                        + user
                        + " with clientID: "
                        + clientIdToPassToMq);

        } catch (JMSException ex) {
            try {
                if (con != null) {
                    con.close();
                    con = null;
                }
            } catch (JMSException e1) {
                // Ignore any exception thrown when trying to close the connection.
                // We got here because there was an exception when trying to open the
                // MQ connection anyway.
            }

            Log.audit
                    .severe("Failed to establish a connection to the Sun Java(TM) System Message Queue Broker"
                        + " because of a JMSException: " + ex);

            Log.debug.severe("\n" + ExceptionDumper.getStackTrace(ex));

            throw ex;
        }

        return con;

    }

}
