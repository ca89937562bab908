package com.sun.directory.wps.config.connector.accessor.ds;

import com.sun.directory.wps.config.connector.accessor.SubComponentPersistentParams;

/**
 * This class represents the persistent config parameters of the
 * Directory Server plugin.
 */
public class DSPluginPersistentParams extends SubComponentPersistentParams implements DSPluginConfigObj {
    
    /**
     * Name of the on demand parameter.
     */
    public static final String PARAM_DS_ONDEMAND = "ondemand";
    
}
