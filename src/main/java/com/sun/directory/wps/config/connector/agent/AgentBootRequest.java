package com.sun.directory.wps.config.connector.agent;

/**
 * Sent by an agent when it starts up to request
 * the System Manager's topic information and the agent configuration.
 */
public class AgentBootRequest extends AgentRequest
{
    /**
     * Fixed short label for the boot request, in the same style as "AdapterParamsRqst".
     */
    public String getAbbrevName() { return "AgentBootRqst"; }
}
