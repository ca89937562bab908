package com.sun.directory.wps.task;

/**
 * Processes an object right away by placing it on an output queue.
 *
 */
public class BasicListenerInTask extends BasicCallInTask {

    /**
     * Behaves exactly like BasicCallInTask and adds no behaviour of its own.
     */
    public BasicListenerInTask(String taskName, TaskManager taskManager, String outputQueueName) {
        super(taskName, taskManager, outputQueueName);
    }
}
