/*
 * Reports an accessor's runtime status as one integer code, stored under a single parameter key
 * through the inherited AdapterStatus typed parameter methods.
 */
package com.sun.directory.wps.config.connector.accessor;

import com.sun.directory.wps.config.connector.AdapterStatus;

/**
 * Parameters that report the runtime status of an accessor.
 */
public class AccessorStatus extends AdapterStatus {

    public static final String PARAM_ACCESSOR_STATUS_CODE = "accessor.status.code";

    public AccessorStatus() {
        super();
    }
    /**
     * Stores the code when the object is built, so getAccessorStatusCode returns it without a
     * separate setter call.
     */
    public AccessorStatus(int accessorStatusCode) {
        super();
        setAccessorStatusCode(accessorStatusCode);
    }
    public int getAccessorStatusCode() {
        return getIntParameter(PARAM_ACCESSOR_STATUS_CODE);
    }
    public void setAccessorStatusCode(int statusCode) {
        setIntParameter(PARAM_ACCESSOR_STATUS_CODE,statusCode);
    }
}
