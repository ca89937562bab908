package com.sun.directory.wps.task;

// ConditionalTask is an interface a Task can use to signal the Task Manager
// that  the task is currently able to be run. If special conditions other than the 
// existence of objects in the input queue are required in order for a task to run,
// those conditions can be tested for here.
public interface ConditionalTask {
    /**
     * True means the task can run now, and false means its conditions are unmet.
     */
    boolean isTaskExecutable();
}
