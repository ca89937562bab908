package com.sun.directory.wps.mq;

import com.sun.directory.wps.config.connector.agent.TopicParams;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;

/**
 * An MQListenerBridge is a special listener connected directly to an ObjectListener.
 * When it is called, it hands the object of the incoming message up directly to this
 * listener.
 */
public class MQListenerBridge implements MessageListener {

    private MQClient m_mqClient;
    private TopicParams m_topicParams;
    private ObjectListener m_mqListener;
    private Class m_classOfObjectsToForward;


    /**
     * Constructor for MQListenerBridge.  If an object of the specified class (or one of its
     * subclasses) is received as a new message, it will be forwarded to the ObjectListener.
     * Any other object will be ignored, although the message as a whole will still
     * be acknowledged.
     * 
     * @param mqClient MQ client
     * @param topicParams params
     * @param mqListener message listener
     * @param classOfObjectsToForward class of objects to forward
     */
    private MQListenerBridge(final MQClient mqClient, final TopicParams topicParams,
            final ObjectListener mqListener, final Class classOfObjectsToForward) {
        m_mqClient = mqClient;
        m_topicParams = topicParams;
        m_mqListener = mqListener;
        m_classOfObjectsToForward = classOfObjectsToForward;
    }


    public void onMessage(final Message message) {

        try {
            Object messageObject = null;
            messageObject = m_mqClient.getMessageObject(message, m_topicParams);
            if (messageObject != null) {
                if (m_classOfObjectsToForward.isAssignableFrom(messageObject.getClass())) {
                    m_mqListener.incomingObject(messageObject);
                }
            }
        } catch (MQClientException ex) {
            Log.audit.warning("Failed to acknowledge " + message + " because ex= " + ex);
        }

        try {
            message.acknowledge();
        } catch (javax.jms.JMSException ex) {
            Log.audit.warning("Failed to acknowledge " + message + " because ex= " + ex);
        }
    }


    public static void registerMQListener(final MQClient mqClient, final TopicParams topicParams,
            final ObjectListener mqListener, final Class classOfObjectsToForward)
            throws MQClientException {
        final MQListenerBridge mqListenerBridge = new MQListenerBridge(mqClient, topicParams,
                mqListener, classOfObjectsToForward);
        final boolean durable = true;
        mqClient.listenToTopic(mqListenerBridge, topicParams, !durable);
    }

}
