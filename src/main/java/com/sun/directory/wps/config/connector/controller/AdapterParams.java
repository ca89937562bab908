package com.sun.directory.wps.config.connector.controller;

import com.sun.directory.wps.config.connector.AdapterConfigObj;
import com.sun.directory.wps.config.connector.ConnectorParams;

/**
 * The AdapterParams class definition.
 * New params:
 *
 *   <TABLE BORDER=1>
 *       <CAPTION><EM>Adapter specific parameters.</EM></CAPTION>
 *       <TR>
 *           <TH>Name</TH><TH ALIGN=CENTER>Data Type</TH><TH ALIGN=CENTER>Default</TH>
 *       </TR>
 *       <TR>
 *           <TD>PARAM_ADAPTER_ID</TD><TD ALIGN=CENTER>String</TD><TD ALIGN=CENTER>null</TD>
 *       </TR>
 *   </TABLE>
 */
public abstract
        class AdapterParams

extends

        ConnectorParams

implements

        AdapterConfigObj
{
    /**
     * The param name for Adapter ID.
     * Type is String.
     */
    public static final String PARAM_ADAPTER_ID = "adapter.id";


    /**
     * Get the identifier.
     * @return String the identifier, or null if it is not set.
     */
    public String getAdapterID()
    {
        // An unset id returns null here without relying on what getStringParameter does for a
        // missing name.
        if (!parameterExists(PARAM_ADAPTER_ID)) {
            return null;
        }
        return getStringParameter(PARAM_ADAPTER_ID);
    }


    /**
     * Set the identifier.
     * @param ID the identifier.
     */
    public void setAdapterID(String ID)
    {
        // RefreshParams and its subclasses share this id under the same name.
        setParameter(PARAM_ADAPTER_ID, ID);
    }
}
