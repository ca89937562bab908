package com.sun.directory.wps.config.connector.agent;

import com.sun.directory.wps.config.MQParams;

/**
 * AgentBootParams encapsulates a particular agent's init params for the
 * boot message the agent sends when it starts up. 
 */
public class AgentBootParams 
    extends AgentMQParams
    implements MQParams
{
    /** 
     *  Timeout when waiting for a reply to our 
     *  AgentBootRequest message before resending it. 
     */
    public static final String PARAM_RETRY_INTERVAL = "request.retry.interval";
}
