package com.sun.directory.wps.mq;

import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.task.BasicListenerInTask;
import com.sun.directory.wps.task.TaskManager;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;

//
//
//
// Component:   MQ Task
//
//
// Class:       MQExceptionListenerTask
//
// Description: A task for receiving JMS exception events. When one is received, the
//		error is logged, and the MQ connection is considered hung.
//
//
/**
 * An <code>MQExceptionListenerTask</code> is a task for receiving JMS exception events. When one is
 * received, the error is logged, and the MQ connection is considered invalid.
 */
public class MQExceptionListenerTask extends BasicListenerInTask implements ExceptionListener {

    private MQClient m_mqClient;


    /**
     * Constructor for an MQExceptionListenerTask.
     * 
     * @param name the name of this task, for logging and debugging purposes
     * @param tm the task manager that will execute this task
     * @param outputQueueName the queue where this task should place resulting information
     * @param mqClient the MQClient whose exception listener we will use
     */
    public MQExceptionListenerTask(final String name, final TaskManager tm,
            final String outputQueueName, final MQClient mqClient) {
        super(name, tm, outputQueueName);
        m_mqClient = mqClient;

        try {
            m_mqClient.setExceptionListener(this);
        } catch (MQClientException e) {
            if (Flags.DBG) {
                Log.debug.warning("Failed to set an exception listener on " + m_mqClient);
            }
        }
    }


    /**
     * Called by the JMS connection when an exception occurs. This method closes the client,
     * logs the exception and hands it on as input of this task so that the problem with the
     * connection becomes known.
     */
    public void onException(final JMSException e) {
        try {
            m_mqClient.close();
        } catch (MQClientException e1) {
            // There is nothing to do about this, and it probably does not
            // really matter anyway, as we have the exception listener.
        }
        if (Flags.DBG) {
            Log.debug.fine("Received a JMS exception = " + e);
        }
        handleInput(e);
    }


    protected synchronized void cleanup() {
        if (null != m_mqClient) {
            try {
                m_mqClient.setExceptionListener(null);
            } catch (MQClientException e) {
            }
        }
        super.cleanup();
    }

}
