package com.sun.directory.wps.config.connector.agent;

import com.sun.directory.wps.config.connector.ConnectorStatus;

/**
 * AgentStatus encapsulates a particular agent's status
 */
public class AgentStatus
    extends ConnectorStatus
{
}
