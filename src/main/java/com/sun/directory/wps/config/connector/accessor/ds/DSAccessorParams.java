package com.sun.directory.wps.config.connector.accessor.ds;

import com.sun.directory.wps.config.connector.accessor.ldap.LDAPAccessorParams;

/**
 * Defines the set of configuration parameters that represent a DS connector.
 */
public class DSAccessorParams extends LDAPAccessorParams {

    /**
     * Create and modify flow flags live here, while delete flags are inherited from
     * LDAPAccessorParams. ADAccessorParams adds nothing, so it carries only the delete flags.
     * These keys use the controller prefix, not ldapAccessor.
     */
    public static final String PARAM_FLOW_INBOUND_CREATES = "controller.FlowInboundCreates";
    public static final String PARAM_FLOW_OUTBOUND_CREATES = "controller.FlowOutboundCreates";
    public static final String PARAM_FLOW_INBOUND_MODIFIES = "controller.FlowInboundModifies";
    public static final String PARAM_FLOW_OUTBOUND_MODIFIES = "controller.FlowOutboundModifies";

    
    /**
     * Set if inbound creates should be allowed.
     * @param value True if inbound creates are allowed otherwise false.
     */
    public void setFlowInboundCreates(boolean value) {
        // Each direction and operation has its own key, so setting one flag leaves the other three
        // unchanged.
        setBooleanParameter(PARAM_FLOW_INBOUND_CREATES,value);
    }

    /**
     * Set if inbound modifies should be allowed.
     * @param value True if inbound modifies are allowed otherwise false.
     */
    public void setFlowInboundModifies(boolean value) {
        setBooleanParameter(PARAM_FLOW_INBOUND_MODIFIES,value);
    }
    
    /**
     * Set if outbound creates should be allowed.
     * @param value True if outbound creates are allowed otherwise false.
     */
    public void setFlowOutboundCreates(boolean value) {
        setBooleanParameter(PARAM_FLOW_OUTBOUND_CREATES,value);
    }
    
    /**
     * Set if outbound modifies should be allowed.
     * @param value True if outbound modifies are allowed otherwise false.
     */
    public void setFlowOutboundModifies(boolean value) {
        setBooleanParameter(PARAM_FLOW_OUTBOUND_MODIFIES,value);
    }
    
    /**
     * Discover if inbound creates are allowed.
     * @return True if they are allowed.
     */
    public boolean flowInboundCreates() {
        // A flag read before any setter runs gets whatever getBooleanParameter returns for a
        // missing key. Nothing here sets a default.
        return getBooleanParameter(PARAM_FLOW_INBOUND_CREATES);
    }
    
    /**
     * Discover if outbound creates are allowed.
     * @return True if they are allowed.
     */
    public boolean flowOutboundCreates() {
        return getBooleanParameter(PARAM_FLOW_OUTBOUND_CREATES);
    }
    
    /**
     * Discover if inbound modifies are allowed.
     * @return True if they are allowed.
     */
    public boolean flowInboundModifies() {
        return getBooleanParameter(PARAM_FLOW_INBOUND_MODIFIES);
    }
    
    /**
     * Discover if outbound modifies are allowed.
     * @return True if they are allowed.
     */
    public boolean flowOutboundModifies() {
        return getBooleanParameter(PARAM_FLOW_OUTBOUND_MODIFIES);
    }

}
