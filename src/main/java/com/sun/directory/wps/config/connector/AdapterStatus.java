/*
 * A connector status message that also carries an adapter identifier, kept as an ordinary string
 * parameter under the "adapter.id" key.
 */
package com.sun.directory.wps.config.connector;

public class AdapterStatus extends ConnectorStatus
{
    public static final String PARAM_ADAPTER_ID = "adapter.id";
    
    public String getAdapterID()
    {
        return getStringParameter( PARAM_ADAPTER_ID );
    }
    
    public void setAdapterID( String ID )
    {
        setParameter( PARAM_ADAPTER_ID, ID );
    }
}
