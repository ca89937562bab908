/*
 * A TaskException subclass adding no state, with an optional message.
 */
package com.sun.directory.wps.task;

public class EmptyException extends TaskException {
    public EmptyException() {
        super();
    }

    public EmptyException(String message) {
        super(message);
    }
}
