/*
 * A periodic task that feeds a pipeline: the wait between runs comes from the periodic base, and
 * this class enqueues each input unchanged onto an out-queue looked up by name.
 */
package com.sun.directory.wps.task;

public abstract class BasicPeriodicInTask extends BasicPeriodicTask implements InTask {

    protected Queue outQueue;

    public BasicPeriodicInTask(String taskName, TaskManager taskManager, long periodMilliSeconds,
            String outputQueueName) {
        super(taskName, taskManager, periodMilliSeconds);

        outQueue = null;
        try {
            // If the lookup fails with assertions disabled, the exception is swallowed and the
            // queue stays null.
            outQueue = getTaskManager().getQueue(outputQueueName);
        } catch (ObjectNotFoundException e) {
            assert false;
        }

        assert outQueue != null;
    }

    public Queue getOutQueue() {
        return outQueue;
    }

    protected Object processOperation(Object inputObject) {
        return inputObject;
    }

    protected void outputOperation(Object outputObject) {
        outQueue.enQueue(outputObject);
    }
}
