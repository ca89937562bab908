package com.sun.directory.wps.logging;

import com.sun.directory.wps.flags.Flags;

/**
 * This class is used internally by the logging package in place
 * of the Logger class to print messages to System.err.
 *
 */

public class Printer {

    /**
     * Prints the given message to System.err (if debugging and logging
     * debugging is turned on).
     *
     * @param message the message to print out
     */
    public static void debug (final String message) {
        // Both flags must be on.
        if (Flags.DBG && Flags.LOG_DBG) {
            System.err.println(message);
        }
    }

    /**
     * Prints the given message to System.err if error logging is turned on.
     * This works irrespective if Flags.DBG is turned on or not.
     *
     * @param message the message to print out
     */
    public static void error(final String message) {
        // This writes straight to System.err rather than through a Logger, so messages from inside
        // the logging code cannot loop back into it.
        if (Flags.LOG_ERR) {
            System.err.println(message);
        }
    }
}
