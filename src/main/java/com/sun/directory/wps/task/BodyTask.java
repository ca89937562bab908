package com.sun.directory.wps.task;

/**
 * Exposes both getInQueue and getOutQueue through its two parent interfaces.
 */
public interface BodyTask extends InTask, OutTask {
    // A Body Task is both an InTask and an OutTask
}
