/*
 * The base for tasks that feed a pipeline: it finds an output queue by name through the task
 * manager, passes each input through unchanged, and enqueues it there, with no input step of its
 * own.
 */
package com.sun.directory.wps.task;

public abstract class BasicInTask extends BasicTask implements InTask {
    private Queue outQueue = null;
    public BasicInTask(String taskName, TaskManager taskManager, String outputQueueName) {
        super(taskName, taskManager);

        try {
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
