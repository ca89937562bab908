/*
 * A pipeline stage between two queues: input is dequeued from the inherited in-queue, and each
 * result is enqueued onto an out-queue looked up by name.
 */
package com.sun.directory.wps.task;

public abstract class BasicBodyTask extends BasicOutTask implements BodyTask {
    private Queue outQueue = null;

    public BasicBodyTask(String taskName, TaskManager taskManager, String inQueueName,
            String outQueueName) {
        super(taskName, taskManager, inQueueName);

        try {
            outQueue = taskManager.getQueue(outQueueName);
        } catch (ObjectNotFoundException e) {
            assert false;
        }

        assert inQueueName != outQueueName;
        assert outQueue != null;
        // The two queues must differ, or the task would consume its own output.
        assert getInQueue() != getOutQueue();
    }

    public Queue getOutQueue() {
        return outQueue;
    }

    protected void outputOperation(Object outputObject) {
        outQueue.enQueue(outputObject);
    }
}
