/*
 * Extends accessor status with a subcomponent identifier, stored as a string parameter alongside
 * the inherited status code.
 */
package com.sun.directory.wps.config.connector.accessor;

public class SubcomponentStatus extends AccessorStatus {

    public static final String PARAM_SUBCOMPONENT_ID = "subcomponent.id";

    public String getSubcomponentID() {
        return getStringParameter(PARAM_SUBCOMPONENT_ID);
    }

    public void setSubcomponentID(String subcomponentID) {
        setParameter(PARAM_SUBCOMPONENT_ID, subcomponentID);
    }
}
