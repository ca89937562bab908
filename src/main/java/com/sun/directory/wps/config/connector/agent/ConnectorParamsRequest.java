package com.sun.directory.wps.config.connector.agent;

/**
 * Requests connector parameters from a connector
 */
public class ConnectorParamsRequest 
    extends AgentRequest
{
}
