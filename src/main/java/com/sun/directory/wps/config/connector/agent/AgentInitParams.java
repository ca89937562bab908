package com.sun.directory.wps.config.connector.agent;

/**
 * AgentInitParams encapsulates a particular agent's init params
 */
public class AgentInitParams
    extends AgentMQParams
{
    /** The number of ms to wait between attempts to initialise MQ. */
    public static final String PARAM_RETRY_INTERVAL = "mq.retry.interval";

    /** The default number of ms to wait between attempts to initialise MQ. */
    private static final long DEFAULT_RETRY_INTERVAL_MS = 10000;

    /**
     * Returns the number of ms to wait between attempts to initialise MQ.
     * If the parameter is not available the default 10000ms will be returned.
     * @return The number of ms to wait between attempts to initialise MQ.
     */
    public long getMQRetryInterval()
    {
        // Checked first, so an unset interval returns the 10000 ms (10 s) default instead of
        // reading a missing key.
        if ( !parameterExists( PARAM_RETRY_INTERVAL ) )
        {
            return DEFAULT_RETRY_INTERVAL_MS;
        }
        return getLongParameter( PARAM_RETRY_INTERVAL );
    }
}
