package com.sun.directory.wps.config.connector.agent;

import com.sun.directory.wps.config.connector.ConnectorParams;

/**
 * AgentParams encapsulates a particular agent's parameters
 */
public class AgentParams extends ConnectorParams
{
    public static final String PARAM_MAX_INPROCESS_OUTBOUND_ACTIONS = 
        "max.inprocess.outbound.actions";

    public void setMaxInprocessOutboundActions(int val)
    {
        // Once getMaxInprocessOutboundActions has cached a value of 1 or more, later calls to this
        // setter are not seen by that getter.
        setIntParameter(PARAM_MAX_INPROCESS_OUTBOUND_ACTIONS, val);
    }

    /** MQ FLOW CONTROL **/

    /**
     * The limit of messages to send to the client before receiving another Flow Control message.
     */
    public static final String PARAM_FLOW_CONTROL_COUNT = "flow.control.count";

    /**
     * The limit of bytes to send to the client before requiring another Flow Control message.
     */
    public static final String PARAM_FLOW_CONTROL_LIMIT = "flow.control.limit";

    public void setMQFlowControlCount(int count)
    {
        setIntParameter(PARAM_FLOW_CONTROL_COUNT, count);
    }

    public void setMQFlowControlLimit(int limit)
    {
        setIntParameter(PARAM_FLOW_CONTROL_LIMIT, limit);
    }

    /** The interval at which the OutboundDriverTask should be run. */
    public static final String PARAM_OUTBOUND_TASK_INTERVAL = "outbound.task.interval";

    public void setOutboundTaskInterval(int interval)
    {
        setIntParameter(PARAM_OUTBOUND_TASK_INTERVAL, interval);
    }

    /**
     *  the maximum number of in process action messages an agent should have simultaneously
     */
    protected int maxInprocessOutboundActions = -1;
    public int getMaxInprocessOutboundActions()
    {
        // A field value below 1 means the limit is not resolved yet. At start the field is -1. A
        // stored parameter of 0 or less is also below 1, so it is read again on every call and
        // returned as is.
        if (maxInprocessOutboundActions < 1) {
            if (!parameterExists(PARAM_MAX_INPROCESS_OUTBOUND_ACTIONS)) {
                // The default of 35 is used only when the parameter is absent. It is cached in the
                // field and is not written back as a parameter.
                maxInprocessOutboundActions = 35;
            } else {
                maxInprocessOutboundActions 
                    = getIntParameter(PARAM_MAX_INPROCESS_OUTBOUND_ACTIONS);
            }
        }
        return maxInprocessOutboundActions;
    }

    /**
     *  The limit of messages to send to the client before receiving another
     *  Flow Control message, in String form, or null if not set.
     */
    public String getMQFlowControlCount()
    {
        String count = null;
        // Returns null rather than a default when the count is unset, so callers can tell "unset"
        // apart from a value.
        if (parameterExists(PARAM_FLOW_CONTROL_COUNT)) {
            count = getStringParameter(PARAM_FLOW_CONTROL_COUNT);
        }
        return count;
    }

    /** The limit of bytes to send to the client before requiring another Flow
     *  Control message, in String form, or null if not set.
     */
    public String getMQFlowControlLimit()
    {
        String limit = null;
        // Returns null rather than a default when the limit is unset.
        if (parameterExists(PARAM_FLOW_CONTROL_LIMIT)) {
            limit = getStringParameter(PARAM_FLOW_CONTROL_LIMIT);
        }
        return limit;
    }

    /**
     * The interval at which the OutboundDriverTask should be run;
     * defaults to 10.
     */
    public long getOutboundTaskInterval()
    {
        // The default of 10 applies only when the parameter is absent.
        long interval = 10L;
        if(parameterExists(PARAM_OUTBOUND_TASK_INTERVAL))
            interval = getLongParameter(PARAM_OUTBOUND_TASK_INTERVAL);
        return interval;
    }
}
