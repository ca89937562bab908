/*
 * A Task that also hands out a Queue through getOutQueue.
 */
package com.sun.directory.wps.task;

public interface InTask extends Task {
    public Queue getOutQueue();
}
