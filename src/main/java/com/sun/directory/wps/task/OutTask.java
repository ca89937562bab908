/*
 * A Task that also hands out a Queue through getInQueue.
 */
package com.sun.directory.wps.task;

public interface OutTask extends Task {
    public Queue getInQueue();
}
