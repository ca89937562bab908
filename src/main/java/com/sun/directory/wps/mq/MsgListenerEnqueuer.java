/*
 * Turns each incoming JMS message into an internal work item. The message's payload is pulled out
 * through the MQClient using this listener's TopicParams. If the payload is a Parameters object,
 * the message's reply-to topic is attached to it. The payload is then put on the task Queue, and
 * only after that is the message acknowledged. When the payload cannot be extracted, the failure
 * is logged and the method returns early.
 */
package com.sun.directory.wps.mq;

import com.sun.directory.wps.config.Parameters;
import com.sun.directory.wps.config.connector.agent.TopicParams;
import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.task.Queue;
import com.sun.messaging.BasicTopic;

import java.util.logging.Level;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;

/**
 * This class is a JMS MessageListener interface implementation. An
 * implementation of this interface is passed to javax.jms.Session's
 * setMessageListener method.
 */
public class MsgListenerEnqueuer
        implements MessageListener
{
    protected Queue queue = null ;
    protected MQClient mqClient = null ;
    protected TopicParams topicParams = null ;

    public MsgListenerEnqueuer( Queue queueRet ,
            MQClient mqClientRet ,
            TopicParams tParms )
    {
        queue = queueRet ;
        mqClient = mqClientRet ;
        topicParams = tParms ;
        if ( Flags.DBG && Log.debug.isLoggable( Level.FINE ) ) {
            Log.debug.log( Level.FINE , "Constructed an MsgListenerEnqueuer"
                    + " queue=" + queue
                    + ", topicParams=" + tParms ) ;
        }
    }

    /**
     * The object is queued before acknowledge is called, so a message is never acknowledged unless
     * its payload has already reached the queue. If acknowledge throws JMSException, the object
     * stays queued and the error is only logged at severe level.
     */
    protected void enQueue( Object obj ,
            Message aMessage )
    {
        queue.enQueue( obj ) ;
        try {
            if ( Flags.DBG && Log.debug.isLoggable( Level.FINER ) ) {
                Log.debug.log( Level.FINER , "Acknowledging " + aMessage ) ;
            }
            aMessage.acknowledge() ;
        }
        catch ( JMSException ex ) {
            Log.audit.severe( "MsgListenerEnqueuer enqueue ERROR = " + ex ) ;
        }
    }

    public void onMessage( Message aMessage )
    {
        if ( Flags.DBG ) {
            Log.debug.finer( "MsgListenerEnqueuer.onMessage msg=" + aMessage ) ;
        }
        Object obj = null ;
        try {
            obj = mqClient.getMessageObject( aMessage ,
                    topicParams ) ;
        }
        catch ( MQClientException mqce ) {
            Log.audit.log(
                    Level.WARNING ,
                    "Failed to retrieve the message payload because ''{0}''" ,
                    mqce.getFullLocalizedMessage() ) ;
            // nothing is queued or acknowledged for it
            return ;
        }
        if ( Flags.DBG ) {
            Log.debug.finer( "MsgListenerEnqueuer.onMessage obj=" + obj ) ;
        }
        try {
            // The reply-to topic is stored under the "reply.to" parameter only when it is non-null
            // and the payload is a Parameters object. Any other payload type is queued without it.
            BasicTopic replytoTopic = ( BasicTopic ) aMessage.getJMSReplyTo() ;
            if ( replytoTopic != null && obj instanceof Parameters ) {
                ( ( Parameters ) obj ).setParameter( "reply.to" ,
                        replytoTopic ) ;
            }
        }
        catch ( JMSException ex ) {
            // A failure to read the reply-to destination does not stop delivery. The payload still
            // goes on the queue below and the message is still acknowledged.
            Log.audit
                    .severe( "Failed to get the reply-to topic because JMSException ex="
                            + ex ) ;
        }
        enQueue( obj ,
                aMessage ) ;
    }
}
