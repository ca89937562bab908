/*
 * Builds CONFIGURE messages that carry one subcomponent configuration object as a parameter. The
 * protected constructor lets subclasses such as InitializeMessage reuse the same payload under
 * their own message type.
 */
package com.sun.directory.wps.saint;

import com.sun.directory.wps.config.connector.SubcomponentConfigObj;
import com.sun.directory.wps.config.connector.accessor.ds.DSPluginParams;
import com.sun.directory.wps.config.connector.accessor.ds.DSPluginPersistentParams;
import com.sun.directory.wps.config.connector.accessor.nt.NTChangeDetectorParams;
import com.sun.directory.wps.config.connector.accessor.nt.NTChangeDetectorPersistentParams;
import com.sun.directory.wps.config.connector.accessor.pf.PasswordFilterParams;
import com.sun.directory.wps.config.connector.accessor.pf.PasswordFilterPersistentParams;

public class ConfigMessage extends SaintMsg {

    /** Message type in a String */
    static final String TYPE_CONFIGURE = "CONFIGURE";

    /**
     * Must stay equal to ParametersConstants.MSG_CONFIG_OBJECT, since both name the same
     * parameter.
     */
    private static final String PARAM_CONFIG_OBJECT =
        "saint.msg.config.configObject";
        
    protected ConfigMessage(String type) {
        super(type);
    }

    public ConfigMessage() {
        this(TYPE_CONFIGURE);
    }


    public void setConfigObject(SubcomponentConfigObj cfg) {
        // Limits the payload to the six directory, NT and password filter parameter classes; the
        // check runs only when assertions are enabled.
        assert cfg instanceof DSPluginParams ||
               cfg instanceof DSPluginPersistentParams ||
               cfg instanceof NTChangeDetectorParams ||
               cfg instanceof NTChangeDetectorPersistentParams ||
               cfg instanceof PasswordFilterParams ||
               cfg instanceof PasswordFilterPersistentParams;
        setParameter(PARAM_CONFIG_OBJECT, cfg);
    }

    public SubcomponentConfigObj getConfigObject() {
        return (SubcomponentConfigObj) getParameter(PARAM_CONFIG_OBJECT);
    }
}
