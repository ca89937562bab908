/*
 * Thrown by inputOperation to send BasicTask's worker back to its flag check.
 */
package com.sun.directory.wps.task;

public class InputInterruptedException extends TaskException {
    public InputInterruptedException() {
        super();
    }

    public InputInterruptedException(String message) {
        super(message);
    }
}
