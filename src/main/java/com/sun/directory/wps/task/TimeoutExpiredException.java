/*
 * Subclass of TaskException with an optional message; both constructors only pass through to the
 * superclass.
 */
package com.sun.directory.wps.task;

/**
 * Thrown when a timeout expires
 */
public class TimeoutExpiredException
    extends TaskException
{
    public TimeoutExpiredException()
    {
    }

    public TimeoutExpiredException(String message)
    {
        super(message);
    }

}
