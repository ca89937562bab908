/*
 * Thrown by BasicTaskManager lookups when no queue or task has the name.
 */
package com.sun.directory.wps.task;

public class ObjectNotFoundException extends TaskException {
    public ObjectNotFoundException() {
        super();
    }

    public ObjectNotFoundException(String message) {
        super(message);
    }
}
