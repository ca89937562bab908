package com.sun.directory.wps.mq;

/**
 * This is the interface for the listener objects registered with a task.
 */
public interface ObjectListener
{
    public void incomingObject( Object obj ) ;
}
