package com.sun.directory.wps.config;

import com.sun.directory.wps.util.IDGenerator;

/**
 * The configuration parameters base class. 
 */
abstract public class ConfigParams extends Parameters implements ConfigObj {

    /**
     * The parameter value for the version number.  This constant is
     * not meant for use outside this class
     */
    public static final String PARAM_VERSION_NUM = "version";

    /**
     * The parameter value for the configuration id.  This constant is
     * not meant for use outside this class.
     */
    public static final String PARAM_CONFIG_ID = "config.id";

    public long getVersionNumber() {
        // The version is stored as a decimal string, e.g. 42 is kept as "42", and parsed back on
        // read.
        return getLongParameter(PARAM_VERSION_NUM);
	}

    public void setVersionNumber(long v) {
        setParameter(PARAM_VERSION_NUM, Long.toString(v));
	}

    /** Gets the configuration id, generating and storing one if none is set
        @return the configuration id of this configuration
     */
    public String getConfigID() {
        // Reading the id has a side effect: the first call on a set without one generates an id
        // and stores it, so later calls return that same id.
        if ( ! parameterExists(PARAM_CONFIG_ID) ) {
            String value = IDGenerator.getUniqueID("param");
            setParameter(PARAM_CONFIG_ID, value);
            return value;
        }
        return getStringParameter(PARAM_CONFIG_ID);
	}

    /** Sets the configuration id
        @param id the configuration id 
     */
    public void setConfigID(String id) {
        setParameter(PARAM_CONFIG_ID, id);
	}
}
