package com.sun.directory.wps.error;

/**
 * The base of the library's checked exceptions. Its message is the text of an ErrorID, formatted
 * with the exception's parameters.
 */
public class WPSyncException extends Exception {

    private final ErrorID errorID;

    private final Object[] params;

    public WPSyncException(ErrorID errorID, Object[] params, Throwable cause) {
        super(cause);
        this.errorID = errorID;
        this.params = params;
    }

    public WPSyncException(ErrorID errorID, Object[] params) {
        this(errorID, params, null);
    }

    public WPSyncException(ErrorID errorID) {
        this(errorID, null, null);
    }

    public String getMessage() {
        return getLocalizedMessage();
    }

    /**
     * @return the ErrorID's text with this exception's parameters.
     */
    public String getLocalizedMessage() {
        return ErrorID.getLocalizedMessage(errorID, params);
    }

    /**
     * @return this exception's message followed by the messages of its causes.
     */
    public String getFullLocalizedMessage() {
        StringBuffer buf = new StringBuffer(getLocalizedMessage());
        for (Throwable t = getCause(); t != null; t = t.getCause()) {
            buf.append(" Caused by: ").append(t.getLocalizedMessage());
        }
        return buf.toString();
    }
}
