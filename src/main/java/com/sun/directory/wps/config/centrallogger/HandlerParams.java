package com.sun.directory.wps.config.centrallogger;

import com.sun.directory.wps.config.Parameters;

/**
 * Generic Handler parameter handling. This class should be extended by specific instances of
 * handlers and contain additional parameters specific to that handler.
 *
 * Parameters corresponding to this class's constants should be grouped under a common prefix.
 */
public class HandlerParams extends Parameters {
    /**
     * Every handler subclass, such as DailyFileHandlerParams or SyslogHandlerParams, inherits this
     * key and its formatter getter.
     */
    public static final String PARAM_FORMATTER = "logger.Handler.formatter";

    /**
     * Create a new HandlerParams.
     */
    public HandlerParams() {
    }

    /**
     * @return the parameters for the handler's formatter
     */
    public FormatterParams getFormatterParams() {
        // A handler without a formatter entry fails here under assertions. Without assertions it
        // yields null, as does a non-FormatterParams value.
        assert parameterExists(PARAM_FORMATTER);
        if (!parameterExists(PARAM_FORMATTER)) {
            return null;
        }

        Object obj = getParameter(PARAM_FORMATTER);
        assert obj instanceof FormatterParams;
        if (!(obj instanceof FormatterParams)) {
            return null;
        }
        return (FormatterParams)obj;
    }
}
