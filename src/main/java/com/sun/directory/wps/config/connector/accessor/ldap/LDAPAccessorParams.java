package com.sun.directory.wps.config.connector.accessor.ldap;

import com.sun.directory.wps.config.connector.accessor.AccessorParams;

import java.util.Collection;

/**
 * This class represent the sub-component parameters connected with the 
 * LDAP accessor plugin.
 */
public abstract class LDAPAccessorParams extends AccessorParams {

    /**
     * The name of the parameter used to set the retry interval in milliseconds of the accessor.
     */
    public static final String PARAM_RECONNECT_RETRY_INTERVAL_MS = "ldapAccessor.ReconnectRetryIntervalMS";

    /**
     * The name of the parameter used to set number of retries of the accessor.
     */
    public static final String PARAM_RECONNECT_NUM_RETRIES = "ldapAccessor.ReconnectNumRetries";

    /**
     * The list of object classes that should be retrieved to determine if an entry
     * is part of the component we wish to sync.
     */
    public static final String PARAM_OBJECT_CLASSES_TO_RETRIEVE ="ldapAccessor.ObjectClassesToRetrieve";

    /**
     * Delete flow flags sit here so every LDAP connector has them, while create and modify flags
     * are defined only in DSAccessorParams. These keys use the controller prefix, not
     * ldapAccessor.
     */
    public static final String PARAM_FLOW_INBOUND_DELETES = "controller.FlowInboundDeletes";
    public static final String PARAM_FLOW_OUTBOUND_DELETES = "controller.FlowOutboundDeletes";
    
    
    /**
     * Set the retry interval in milli seconds
     * @param retryIntervalMS the retry interval
     */
    public void setRetryInterval(long retryIntervalMS) {
        // The interval is a long in milliseconds, so 5000 means five seconds between reconnect
        // attempts.
        setLongParameter(PARAM_RECONNECT_RETRY_INTERVAL_MS,retryIntervalMS);
    }
    
    /**
     * Set the number of retries
     * @param numRetries the number of retries
     */
    public void setNumberOfRetries(int numRetries) {
        // The count is stored as an int, and nothing here rejects zero or negative values.
        setIntParameter(PARAM_RECONNECT_NUM_RETRIES,numRetries);
    }

    /**
     * Get the retry interval in milli seconds
     * @return the retry interval
     */
    public long getRetryInterval() {
        return getLongParameter(PARAM_RECONNECT_RETRY_INTERVAL_MS);
    }
    
    /**
     * Get the number of retries
     * @return the number of retries
     */
    public int getNumberOfRetries() {
        return getIntParameter(PARAM_RECONNECT_NUM_RETRIES);
    }

    /**
     * Add an object class to the list
     * @param objectClass The object class to add
     */
    public void addObjectClassToRetrieve(String objectClass) {
        // This adds to the values under the key instead of replacing them. The key string is
        // duplicated in DSPluginParams, so both refer to one parameter name.
        addParameter(PARAM_OBJECT_CLASSES_TO_RETRIEVE, objectClass);
    }

    /**
     * Get the list of object classes to retrieve.  This is as set through
     * <code>addObjectClassToRetrieve</code>
     * @return The list of object classes
     */
    public Collection getObjectClassToRetrieve() {
        // The values come back as a Vector through getParameterAsVector, typed here only as
        // Collection.
        return getParameterAsVector(PARAM_OBJECT_CLASSES_TO_RETRIEVE);
    }
    
    /**
     * Set if inbound deletes should be allowed.
     * @param value True if inbound deletes are allowed otherwise false.
     */
    public void setFlowInboundDeletes(boolean value) {
        setBooleanParameter(PARAM_FLOW_INBOUND_DELETES,value);
    }
           
    /**
     * Set if outbound deletes should be allowed.
     * @param value True if outbound deletes are allowed otherwise false.
     */
    public void setFlowOutboundDeletes(boolean value) {
        setBooleanParameter(PARAM_FLOW_OUTBOUND_DELETES,value);
    }
      
    /**
     * Discover if inbound deletes are allowed.
     * @return True if they are allowed.
     */
    public boolean flowInboundDeletes() {
        // A flag that was never set reads as whatever getBooleanParameter gives for a missing key.
        return getBooleanParameter(PARAM_FLOW_INBOUND_DELETES);
    }   
    
    /**
     * Discover if outbound deletes are allowed.
     * @return True if they are allowed.
     */
    public boolean flowOutboundDeletes() {
        return getBooleanParameter(PARAM_FLOW_OUTBOUND_DELETES);
    }
   
}
