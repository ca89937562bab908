package com.sun.directory.wps.flags;

/**
 * Compile-time switches of the library. The code guards its debug logging with DBG, the logging
 * package's own diagnostics on System.err with LOG_DBG and LOG_ERR, and the stdout/stderr redirect
 * of LogConfig with REDIRECT_STDERR_STDOUT_TO_FILE.
 */
public final class Flags {

    /** Debug logging is written to the debug loggers. */
    public static final boolean DBG = true;

    /** The logging package does not trace its own setup on System.err. */
    public static final boolean LOG_DBG = false;

    /** Errors inside the logging package are printed on System.err. */
    public static final boolean LOG_ERR = true;

    /** LogConfig's stdout/stderr redirect writes its files. */
    public static final boolean REDIRECT_STDERR_STDOUT_TO_FILE = true;

    private Flags() {
    }
}
