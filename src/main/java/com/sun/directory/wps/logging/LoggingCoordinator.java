package com.sun.directory.wps.logging;

import com.sun.directory.wps.mq.MQClient;

/**
 * Coordinates the logging package.
 *
 */
public class LoggingCoordinator {
    
    /**
     * Sets the MQClient used by the Remote Handler.
     *
     * @param client the MQ client.
     */
    public static void setMQClient(MQClient client) {
        // This forwards to RemoteHandler. LoggingCoordinator holds no state of its own.
        RemoteHandler.setMQClient(client);
    }

    /**
     * Sets the connector ID. This should be called before any logging
     * or else the connector ID of earlier log records will contain the
     * empty string.
     *
     * @param cid The connector ID.
     */
    public static void setConnectorID(String cid) {
        // The ID is static, so a later call changes it for all loggers. Records already built keep
        // their old ID.
        Logger.setConnectorID(cid);
    }
    
}
