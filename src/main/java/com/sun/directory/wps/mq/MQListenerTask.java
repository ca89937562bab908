package com.sun.directory.wps.mq;

import com.sun.directory.wps.config.connector.agent.TopicParams;
import com.sun.directory.wps.task.BasicListenerInTask;
import com.sun.directory.wps.task.TaskManager;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;

//
//
//
// Component:   MQ Tasks
//
//
// Class:       MQListenerTask
//
// Description: When delivered a message from MQ, this task transfers the appropriate
//		object from the message to the task's Java heap. The message is then
//		acknowledged, and its object enqueued.
//
//
/**
 * An <code>MQListenerTask</code> is a task that listens for MQ messages and transfers objects from
 * these messages into its Java heap. The Java objects are then enqueued for processing by another
 * task.
 */
public class MQListenerTask extends BasicListenerInTask implements MessageListener {

    private MQClient m_mqClient;
    private TopicParams m_topicToListenTo;
    private boolean m_subscriptionIsDurable;
    private boolean m_messagesMustBeEncrypted;


    /**
     * Constructor for an MQListenerTask.
     * 
     * @param name the name of this task, for logging and debugging purposes
     * @param tm the task manager that will execute this task
     * @param outputQueueName the queue where this task should place resulting information
     * @param mqClient the MQClient that will be listened to
     * @param topicToListenTo the topic that will be listened to
     * @param subscriptionIsDurable whether the subscription of the listener to the topic is to be
     *            durable or not
     */
    public MQListenerTask(final String name, final TaskManager tm, final String outputQueueName,
            final MQClient mqClient, final TopicParams topicToListenTo,
            final boolean subscriptionIsDurable) {
        this(name, tm, outputQueueName, mqClient, topicToListenTo, subscriptionIsDurable, true);
    }


    /**
     * Constructor for an MQListenerTask.
     * 
     * @param name the name of this task, for logging and debugging purposes
     * @param tm the task manager that will execute this task
     * @param outputQueueName the queue where this task should place resulting information
     * @param mqClient the MQClient that will be listened to
     * @param topicToListenTo the topic that will be listened to
     * @param subscriptionIsDurable whether the subscription of the listener to the topic is to be
     *            durable or not
     * @param messagesMustBeEncrypted if set to false, will accept messages that are not encrypted.
     */
    public MQListenerTask(final String name, final TaskManager tm, final String outputQueueName,
            final MQClient mqClient, final TopicParams topicToListenTo,
            final boolean subscriptionIsDurable, final boolean messagesMustBeEncrypted) {
        super(name, tm, outputQueueName);
        assert mqClient != null;
        assert topicToListenTo != null;
        m_mqClient = mqClient;
        m_topicToListenTo = topicToListenTo;

        m_subscriptionIsDurable = subscriptionIsDurable;
        m_messagesMustBeEncrypted = messagesMustBeEncrypted;

        try {
            m_mqClient.listenToTopic(this, m_topicToListenTo, m_subscriptionIsDurable);
        } catch (MQClientException e) {
            Log.audit.warning("Failed to set a message listener for " + m_topicToListenTo
                    + " because " + e.getLocalizedMessage());
        }
    }


    /**
     * Put the implementation of handling incoming messages here. In this method,
     * an Object is extracted from the ObjectMessage and then placed in the
     * output queue, where it can be dequeued by the TaskManager. The message on
     * MQ is also acknowledged.
     */
    @Override
    public void onMessage(final Message message) {
        Object messageObj = null;
        try {
            if (null != m_mqClient) {
                if (m_messagesMustBeEncrypted) {
                    messageObj = m_mqClient.getMessageObject(message, m_topicToListenTo);
                } else {
                    messageObj = m_mqClient.getPossiblyUnencryptedMessageObject(message,
                            m_topicToListenTo);
                }
                handleInput(messageObj);
            }
        } catch (MQClientException e) {
            Log.audit.warning("Failed to getMessageObject for message = " + message
                    + " because ex=" + e);
        }

        try {
            message.acknowledge();
        } catch (javax.jms.JMSException ex) {
            Log.audit.warning("Failed to acknowledge " + message + " because ex= " + ex);
        }
    }


    @Override
    protected void interruptInputOperation() {
        stopListeningToTopic();
        super.interruptInputOperation();
    }


    @Override
    protected synchronized void cleanup() {
        stopListeningToTopic();
        super.cleanup();
    }


    protected synchronized void stopListeningToTopic() {
        if (null != m_mqClient) {
            try {
                // Remove this object from listening on the topic.
                m_mqClient.stopListeningToTopic(this, m_topicToListenTo);
                m_mqClient = null;
            } catch (MQClientException e) {
                Log.audit.info("Failed to close a subscriber for " + m_topicToListenTo
                        + " because " + e.getLocalizedMessage());
            }
        }
    }

}
