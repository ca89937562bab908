package com.sun.directory.wps.task;

/**
 * Thread that runs a Task and keeps a reference to it
 */
public class TaskThread
    extends Thread
{
    private Task m_task;

    /**
     * Constructor for this object
     *
     * @param task the task to be called by this thread
     */
    TaskThread(Task task)
    {
        // The task is both the Runnable and the source of the thread name, so a null task throws a
        // NullPointerException before the field is set.
        super(task, task.getTaskName());
        m_task = task;
    }

    /**
     * Return a reference to the Task that this Thread was created with
     *
     * @return Task
     */
    public Task getTask()
    {
        return m_task;
    }
}
