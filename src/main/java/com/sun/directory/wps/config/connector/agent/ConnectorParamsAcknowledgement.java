/*
 * Builds an acknowledgement for received connector parameters by copying their connector and
 * config IDs and keeping the parameters themselves as the acknowledged message.
 */
package com.sun.directory.wps.config.connector.agent;

import com.sun.directory.wps.config.connector.ConnectorAcknowledgement;
import com.sun.directory.wps.config.connector.ConnectorParams;
import com.sun.directory.wps.flags.Flags;

/**
 * Acknowledges specific connector parameters, carrying the
 * acknowledged parameters and their connectorID and configID.
 */
public class ConnectorParamsAcknowledgement
    extends ConnectorAcknowledgement
{
    public static final String PARAM_ORIG_PARAMS = "orig.params";

    public ConnectorParamsAcknowledgement()
    {
    }

    public ConnectorParamsAcknowledgement(ConnectorParams ackdParams)
    {
        setConnectorID(ackdParams.getConnectorID());
        setConfigID(ackdParams.getConfigID());
        setAcknowledgedMessage(ackdParams);

        // The short text copy of the original parameters is added only when the debug flag is set,
        // so other acknowledgements omit it.
        if (Flags.DBG) {
            setParameter(PARAM_ORIG_PARAMS, ackdParams.toStringShort());
        }
    }
}
