package com.sun.directory.wps.task;

// This is the interface that should be implemented
// by code a given Task will run when it is created by
// a TaskManager. The TaskManager needs to tell this
// code which task it is running on behalf of
public interface ObjectHandler {
    /**
     * Gives the handler its TaskManager. handleObject then takes one object per call.
     */
    public void setTaskManager(TaskManager taskManager);

    public void handleObject(Object object);

}
