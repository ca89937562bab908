/*
 * Carries an error as a parameter object, with a message string and an integer code stored under
 * the public error keys.
 */
package com.sun.directory.wps.saint;

public class SaintError extends SaintParamObject {
    static final int CODE_UNKNOWN_TYPE          = -1;

    public static final String PARAM_ERROR_MSG         = "saint.msg.error.msg";
    public static final String PARAM_ERROR_CODE        = "saint.msg.error.code";

    public SaintError(String errorMessage, int code) {
        setMessage(errorMessage);
        setCode(code);
    }

    /**
     * Falls back to a placeholder message and code -100.
     */
    public SaintError() {
        this("no message given", -100);
    }

    public void setMessage(String message) {
        setParameter(PARAM_ERROR_MSG, message);
    }

    public void setCode(int code) {
        // Boxes the code so it can be stored as a parameter value.
        setParameter(PARAM_ERROR_CODE, new Integer(code));
    }
}
