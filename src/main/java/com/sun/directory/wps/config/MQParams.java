package com.sun.directory.wps.config;

/**
 * The common parameters for the MQ implementation
 */
public interface MQParams {
    
    /**
     * The parameter value for the IMQ/JMQ broker host name or IP address.
     */
    public static final String PARAM_BROKER_HOST = "mq.broker.host";

    /**
     * The parameter value for the JMQ broker port.
     */
    public static final String PARAM_BROKER_PORT = "mq.broker.port";
    
    //for IMQ broker
    /**
     * The parameter value for the JMQ broker user.
     */
     public static final String PARAM_BROKER_USER = "mq.broker.user";

     /**
      * The parameter value for the JMQ broker password.
      */
     public static final String PARAM_BROKER_PASSWORD = "mq.broker.password";

    /**
     * The parameter value for the JMQ client ID.
     */
    public static final String PARAM_CLIENT_ID = "mq.client.id";
    
    /**
     * Indicates if this client should use persistent messages.
     */
    public static final String PARAM_PERSISTENT = "mq.persistent";
    
    /**
     * Indicates if publisher transacts publishes.
     */
    public static final String PARAM_PUBLISHER_TRANSACTED =
        "mq.publisher.transacted";

    /**
     * Indicates if this client should use durable subscribers.
     */
    public static final String PARAM_DURABLE = "mq.durable";

    /**
     * The default value for the broker host or network address.
     */
    public static final String PARAM_DEFAULT_BROKER_HOST = "localhost";

    /**
     * The default value for the JMQ broker port number.
     */
    public static final String PARAM_DEFAULT_BROKER_PORT = "7676";

    /**
     * The default setting that indicates that this client should
     * use non-persistent messages.
     */
    public static final boolean PARAM_DEFAULT_PERSISTENT = false;
    
    /**
     * The default value for the publisher transacts setting.
     */
    public static final boolean PARAM_DEFAULT_PUBLISHER_TRANSACTED = false;

    /**
     * The default setting that indicates that this client should 
     * use non-durable subscribers.
     */
    public static final boolean PARAM_DEFAULT_DURABLE = false;

    
    /**
     * The parameter value for the flow control parameter.
     */
    public static final String PARAM_FLOW_CONTROL_COUNT = "flow.control.count";

    /**
     * The parameter value for the flow control limit count parameter.
     */
    public static final String PARAM_FLOW_CONTROL_LIMIT = "flow.control.limit";

    /**
     * Get the value of brokerHost.
     * @return value brokerHost
     */
    public String getBrokerHost();

    /**
     * Set the value of brokerHost.
     * @param brokerHost  value of brokerHost
     */
    public void setBrokerHost( String brokerHost );

    /**
     * Get the value of brokerPort.
     * @return value of brokerPort.
     */
    public String getBrokerPort();

    /**
     * Set the value of brokerPort.
     * @param brokerPort Value to assign to brokerPort.
     */
    public void setBrokerPort( String brokerPort );
    
    /**
     * Get the value of brokerUser.
     * @return value of brokerUser.
     */
    public String getBrokerUser();

    /**
     * Set the value of brokerUser.
     * @param brokerUser  The username of brokerUser.
     */
    public void setBrokerUser( String brokerUser );

    /**
     * Get the value of brokerPassword.
     * @return value of brokerPassword.
     */
    public String getBrokerPassword();

    /**
     * Set the password of brokerPassword.
     * @param brokerPassword Value to assign to brokerPassword.
     */
    public void setBrokerPassword( String brokerPassword );

    /**
     * Get the value of clientID.
     * @return value of clientID.
     */
    public String getClientID();

    /**
     * Set the value of clientID.
     * @param clientID  Value to assign to clientID.
     */
    public void setClientID( String clientID );

    /**
     * Get the value of persistent.
     * @return value of persistent.
     */
    public boolean getPersistent();

    /**
     * Set the value of persistent.
     * @param persistent  Value to assign to persistent.
     */
    public void setPersistent( boolean persistent );

    /**
     * Get the value of publisherTransacted.
     * @return value of publisherTransacted.
     */
    public boolean getPublisherTransacted();

    /**
     * Set the value of publisherTransacted.
     * @param publisherTransacted Value to assign to publisherTransacted.
     */
    public void setPublisherTransacted( boolean publisherTransacted );

    /**
     * Get the value of durable.
     * @return value of durable.
     */
    public boolean getDurable();

    /**
     * Set the value of durable.
     * @param durable  Value to assign to durable.
     */
    public void setDurable( boolean durable );
    
    /**
     * Return the frequencey in number of messages for sending a send
     * flow control.
     * 
     * @return String
     */
    public String getFlowControlCount();
    
    /**
     * Set the frequency in number of messages for sending a send flow control.
     * 
     * @param flowControlCount Frequency in number of messages
     */
    public void setFlowControlCount( String flowControlCount );
    
    /**
     * Return the limit of the number of unconsumed messages before stopping
     * a momentaneous publisher.
     * 
     * @return String
     */
    public String getFlowControlLimit();
    
    /**
     * Set the limit of the number of unconsumed messages before stopping
     * a momentaneous publisher.
     * 
     * @param flowControlLimit Unconsumed messages limit
     */
    public void setFlowControlLimit( String flowControlLimit );
    
}
