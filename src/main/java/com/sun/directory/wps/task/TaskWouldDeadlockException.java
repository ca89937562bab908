/*
 * Unchecked exception, created with or without a detail message; callers need not declare it.
 */
package com.sun.directory.wps.task;

public class TaskWouldDeadlockException
    extends RuntimeException
{
    public TaskWouldDeadlockException()
    {
    }

    public TaskWouldDeadlockException(String message)
    {
        super(message);
    }
}
