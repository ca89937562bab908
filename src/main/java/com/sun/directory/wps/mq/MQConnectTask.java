package com.sun.directory.wps.mq;

import com.sun.directory.wps.config.MQParams;
import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.task.BasicPeriodicInTask;
import com.sun.directory.wps.task.InputInterruptedException;
import com.sun.directory.wps.task.TaskManager;

//
//
//
// Component:   MQ Task
//
//
// Class:       MQConnectTask
//
// Description: Task for attempting to connect to MQ. If unable to connect, the task will
//		reissue itself after a certain delay. Once successful, it will place an MQClient
//		object in its output queue.
//
//
/**
 * An <code>MQConnectTask</code> object is a task for attempting to connect to MQ. If unable
 * to connect, the task will reissue itself after a certain delay. Once successful, it will place
 * an MQClient object in its output queue.
 */
public class MQConnectTask extends BasicPeriodicInTask {

    private MQParams m_mqParams;


    /**
     * Constructor for an MQConnectTask.
     * 
     * @param name the name of this task, for logging and debugging purposes
     * @param tm the task manager that will execute this task
     * @param delay the period, in ms, between connection attempts
     * @param outputQueueName the queue where this task should place resulting information
     * @param mqParams the parameters necessary for connecting to MQ
     */
    public MQConnectTask(final String name, final TaskManager tm, final long delay,
            final String outputQueueName, final MQParams mqParams) {
        super(name, tm, delay, outputQueueName);
        m_mqParams = mqParams;
    }


    /**
     * Perform the operation of this task
     */
    protected Object inputOperation() throws InputInterruptedException {
        MQClient mqClient = new MQClient();
        try {
            mqClient.initialize(m_mqParams);
        } catch (MQClientException ex) {
            if (Flags.DBG) {
                Log.debug.fine("Failed to connect to MQ.  Will retry shortly.  Failed because ex = "
                    + ex);
            }

            return null;
        }

        if (Flags.DBG) {
            Log.debug.fine("Successfully connected to MQ");
        }

        // This task will only be run once, as its purpose is only to acquire
        // a connection to MQ.
        taskHasCompleted();

        return mqClient;
    }

}
