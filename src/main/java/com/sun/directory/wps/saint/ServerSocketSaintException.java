/*
 * Marks a SAINT exception raised by a server-socket failure, carrying an error ID and cause.
 */
package com.sun.directory.wps.saint;

import com.sun.directory.wps.error.ErrorID;

public class ServerSocketSaintException extends SAINTException {
    public ServerSocketSaintException(ErrorID id, Throwable cause) {
        super(id, cause);
    }
}
