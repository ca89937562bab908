package com.sun.directory.wps.config.connector.agent;

/**
 * Connector's sysmgr asks another connector for its adapter params
 */
public class AdapterParamsRequest extends AgentRequest
{
    /**
     * Fixed short label for this request type, in the same style as "AgentBootRqst".
     */
    public String getAbbrevName() { return "AdapterParamsRqst"; }
}
