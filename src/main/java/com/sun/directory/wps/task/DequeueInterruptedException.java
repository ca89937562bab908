/*
 * A TaskException subclass with no added state and an optional message.
 */
package com.sun.directory.wps.task;

public class DequeueInterruptedException extends TaskException {
    public DequeueInterruptedException() {
        super();
    }

    public DequeueInterruptedException(String message) {
        super(message);
    }
}
