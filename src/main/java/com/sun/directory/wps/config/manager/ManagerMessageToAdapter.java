/*
 * Connector message aimed at one adapter, whose id is kept as a string under adapter.id and is
 * written and read through the two accessors.
 */
package com.sun.directory.wps.config.manager;

import com.sun.directory.wps.config.connector.AdapterConfigObj;

/**
 * ManagerMessageToAdapter
 */

public class ManagerMessageToAdapter extends ManagerMessageToConnector implements AdapterConfigObj {

    public static final String PARAM_ADAPTER_ID = "adapter.id";

    public java.lang.String getAdapterID() {
        return getStringParameter(PARAM_ADAPTER_ID);
    }

    public void setAdapterID(java.lang.String ID) {
        setParameter(PARAM_ADAPTER_ID, ID);
    }
}
