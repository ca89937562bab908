/*
 * Receives JMS messages, extracts each message's object through the shared MQClient for the
 * configured topic, and adds the message's reply-to topic to Parameters objects. It then enqueues
 * the object and acknowledges the message. If extraction or reading the reply-to fails, the error
 * is logged and the message is left unacknowledged.
 */
package com.sun.directory.wps.mq;

import com.sun.directory.wps.config.Parameters;
import com.sun.directory.wps.config.connector.agent.TopicParams;
import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.task.Queue;
import com.sun.messaging.BasicTopic;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;

/**
 * This class is used to listen to MQ messages, receive the object carried by each
 * ObjectMessage and forward it to a Queue.
 * 
 */
public class MsgListenerDecrypterEnqueuer implements MessageListener {

    protected Queue queue = null;
    protected MQClient mqClient = null;
    protected TopicParams topicParams = null;


    /**
     * @param queue The queue to put the object received in.
     */
    public MsgListenerDecrypterEnqueuer(final Queue queue, final MQClient mqClient,
            final TopicParams topicParams) {
        this.queue = queue;
        this.mqClient = mqClient;
        this.topicParams = topicParams;
    }


    /**
     * The object is enqueued before the acknowledgement, so a failed acknowledge is only logged
     * and the object stays queued.
     */
    protected void enQueue(final Object obj, final Message msg) {
        queue.enQueue(obj);
        try {
            msg.acknowledge();
        } catch (JMSException ex) {
            Log.audit.severe("MsgListenerDecrypterEnqueuer enqueue ERROR = " + ex);
        }
    }


    /**
     * Implementation of onMessage().
     */
    public void onMessage(final Message msg) {
        try {
            if (Flags.DBG) {
                Log.debug.finer("MsgListenerEnqueuer.onMessage msg=" + msg);
            }
            // Null is not filtered out: whatever getMessageObject returns is passed on to enQueue.
            Object obj = mqClient.getMessageObject(msg, topicParams);
            if (Flags.DBG) {
                Log.debug.finer("MsgListenerEnqueuer.onMessage obj=" + obj);
            }
            BasicTopic jmsReplyTo = (BasicTopic) msg.getJMSReplyTo();
            // The reply-to topic is stored under "reply.to" only for Parameters objects; other
            // objects are enqueued without it.
            if ((null != jmsReplyTo) && (obj instanceof Parameters)) {
                ((Parameters) obj).setParameter("reply.to", jmsReplyTo);
            }
            enQueue(obj, msg);
        } catch (javax.jms.JMSException ex) {
            Log.audit.severe("MsgListenerEnqueuer.onMessage ex=" + ex);
        } catch (MQClientException ex) {
            Log.audit.severe("MsgListenerEnqueuer.onMessage ex=" + ex.getFullLocalizedMessage());
        }
    }

}
