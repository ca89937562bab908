package com.sun.directory.wps.config.connector.controller;

/**
 * Used to 'confirm' that the given RefreshParams object was received.
 */
public class
        RefreshParamsAcknowledgement

extends

        RefreshStatus
{
    public RefreshParamsAcknowledgement()
    {
    }

    /**
     * Copies the adapter, connector, refresh and unique ids from the
     * acknowledged RefreshParams.
     */
    public RefreshParamsAcknowledgement(RefreshParams refreshParams)
    {
        // Copying the refresh id lets the receiver match this acknowledgement to the RefreshParams
        // it confirms.
        setAdapterID(refreshParams.getAdapterID());
        setConnectorID(refreshParams.getConnectorID());
        setRefreshId(refreshParams.getRefreshId());
        setUID(refreshParams.getUID());
    }



}
