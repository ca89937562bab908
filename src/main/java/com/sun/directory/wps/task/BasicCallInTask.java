package com.sun.directory.wps.task;

/**
 * Processes an object right away by placing it on an output queue.
 *
 */
public class BasicCallInTask extends BasicInTask implements CallInTask {

    public BasicCallInTask(String taskName, TaskManager taskManager, String outputQueueName) {
        super(taskName, taskManager, outputQueueName);
        // Marked shut down from the start because it has no run loop of its own; input arrives
        // only through handleInput.
        setHasShutdown();
    }

    public void run() {
        assert false;
        throw new IllegalStateException();
    }

    /**
     * Runs on the caller's thread and enqueues the object unchanged.
     */
    public void handleInput(Object obj) {
        outputOperation(obj);
    }

    protected Object inputOperation() throws InputInterruptedException {
        assert false;
        return null;
    }

    protected void interruptInputOperation() {
        // don't do anything, there is no input operation
    }
    
    protected void setHasStopped(boolean flag) {
        // the flag is ignored; this task is always marked as stopped
        super.setHasStopped(true);
    }
}
