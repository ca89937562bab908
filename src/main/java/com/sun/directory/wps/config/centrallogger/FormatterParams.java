package com.sun.directory.wps.config.centrallogger;

import com.sun.directory.wps.config.Parameters;

/**
 * Object to hold parameters associated with log formatting.
 */
public class FormatterParams extends Parameters {
    /**
     * All four keys share the logger.formatter prefix and are read as booleans. This class offers
     * only getters, so whoever builds it must fill them through Parameters.
     */
    public static final String PARAM_OUTPUT_METHOD   = "logger.formatter.outputMethod";
    public static final String PARAM_OUTPUT_FILE     = "logger.formatter.outputFile";
    public static final String PARAM_OUTPUT_GUID     = "logger.formatter.outputGUID";
    public static final String PARAM_OUTPUT_MINIMAL  = "logger.formatter.outputMinimal";

    /**
     * Constructor.
     */
    public FormatterParams() {
        // Do nothing.
    }

    /**
     * @return whether to include the method that generated the log message, in the details
     *         shown for the non-minimal log output case
     */
    public boolean getOutputMethod() {
        return getBooleanParameter(PARAM_OUTPUT_METHOD);
    }

    /**
     * @return whether to include the source file containing the code which generated the log
     *         message, in the details shown for the non-minimal log output case
     */
    public boolean getOutputFile() {
        return getBooleanParameter(PARAM_OUTPUT_FILE);
    }

    /**
     * @return whether to include the guid of the thread which generated the log message, in the
     *         details shown for the non-minimal log output case
     */
    public boolean getOutputGUID() {
        return getBooleanParameter(PARAM_OUTPUT_GUID);
    }

    /**
     * @return whether to include only time and message in output
     */
    public boolean getOutputMinimal() {
        return getBooleanParameter(PARAM_OUTPUT_MINIMAL);
    }
}
