package com.sun.directory.wps.task;

/**
 * This provides the base functionality for all out-tasks, so that the out-tasks
 * do not need to duplicate that functionality. Note that all sub-classes must
 * call this classes constructor to be able to function correctly.
 *
 */
public abstract class BasicOutTask extends BasicTask implements OutTask {
    private Queue inQueue;

    public BasicOutTask(String taskName, TaskManager taskManager, String inQueueName) {
        super(taskName, taskManager);
        inQueue = null;

        try {
            inQueue = taskManager.getQueue(inQueueName);
        } catch (ObjectNotFoundException e) {
            assert false;
        }

        assert inQueue != null;
    }

    public Queue getInQueue() {
        return inQueue;
    }

    protected Object processOperation(Object inputObject) {
        // Our output == our input
        return inputObject;
    }

    /**
     * Blocks until an object arrives. An empty wake-up, such as one from interruptInputOperation,
     * becomes InputInterruptedException so the task loop can react.
     */
    protected Object inputOperation() throws InputInterruptedException {
        Object inputObj = null;
        try {
            inputObj = inQueue.deQueueWait();
        } catch (DequeueInterruptedException e) {
            throw new InputInterruptedException();
        }
        return inputObj;
    }

    /**
     * Wakes every thread blocked in deQueueWait on this input queue, including threads that belong
     * to other tasks.
     */
    protected void interruptInputOperation() {
        inQueue.interruptDeQueueWaiters();
    }
}
