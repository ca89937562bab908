/*
 * Holds the central logger manager's startup settings as keyed entries in the inherited parameter
 * store: two millisecond intervals, two topic settings and the MQ settings. The object getters
 * first check that the key exists and then that the stored value has the expected type, returning
 * null when either check fails. setMQParams writes the MQ entry only when none is stored yet.
 */
package com.sun.directory.wps.config.centrallogger;

import com.sun.directory.wps.config.MQParams;
import com.sun.directory.wps.config.Parameters;
import com.sun.directory.wps.config.connector.agent.TopicParams;

/**
 * Data object to hold configuration information needed by the central logger to initialize itself.
 */
public class CentralLoggerManagerInitParams extends Parameters {
    public static final String PARAM_MQ_PARAMS = "centralLoggerManager.mqParams";
    public static final String PARAM_MQ_RETRY_INTERVAL_MS =
        "centralLoggerManager.mqRetryIntervalMS";
    public static final String PARAM_CONFIG_REQUEST_INTERVAL_MS =
        "centralLoggerManager.configRequestIntervalMS";
    /**
     * These two topic keys lack the centralLoggerManager prefix used by the other keys, so they
     * must be stored under exactly these names.
     */
    public static final String PARAM_SYS_MGR_TOPIC_PARAMS = "sysmgr.topic";
    public static final String PARAM_SELF_TOPIC_PARAMS = "self.topic";
    
    /**
     * Constructor.
     */
    public CentralLoggerManagerInitParams() {
    }
    
    public int getMQConnectRetryIntervalMS() {
        return getIntParameter(PARAM_MQ_RETRY_INTERVAL_MS);
    }
    
    public int getConfigRequestIntervalMS() {
        return getIntParameter(PARAM_CONFIG_REQUEST_INTERVAL_MS);
    }

    public TopicParams getSysMgrTopicParams() {
        // With assertions enabled, a missing key stops here with an AssertionError; otherwise the
        // check below returns null, so callers must handle null.
        assert parameterExists(PARAM_SYS_MGR_TOPIC_PARAMS);
        if (!parameterExists(PARAM_SYS_MGR_TOPIC_PARAMS)) {
            return null;
        }

        Object obj = getParameter(PARAM_SYS_MGR_TOPIC_PARAMS);
        assert obj instanceof TopicParams;
        // A value of another type, or a null value, fails the instanceof test and yields null
        // rather than a ClassCastException at the cast.
        if (!(obj instanceof TopicParams)) {
            return null;
        }
        return (TopicParams)obj;
    }
    
    public TopicParams getSelfTopicParams() {
        // This follows the same pattern as the system manager topic: the result is null when the
        // key is missing or does not hold a TopicParams.
        assert parameterExists(PARAM_SELF_TOPIC_PARAMS);
        if (!parameterExists(PARAM_SELF_TOPIC_PARAMS)) {
            return null;
        }

        Object obj = getParameter(PARAM_SELF_TOPIC_PARAMS);
        assert obj instanceof TopicParams;
        if (!(obj instanceof TopicParams)) {
            return null;
        }
        return (TopicParams)obj;
    }
    
    /**
     * @return  MQ parameters for the central logger
     */
    public MQParams getMQParams() {
        assert parameterExists(PARAM_MQ_PARAMS);
        if (!parameterExists(PARAM_MQ_PARAMS)) {
            return null;
        }

        Object obj = getParameter(PARAM_MQ_PARAMS);
        assert obj instanceof MQParams;
        if (!(obj instanceof MQParams)) {
            return null;
        }
        return (MQParams)obj;
    }
    
    /**
     * <p><strong>Note:</strong>
     * This method will only set if a value for this parameter doesn't already exist.
     *
     * @param param MQ infomation to store.
     */
    public void setMQParams(MQParams param) {
        // The first value wins: calling setMQParams(a) and then setMQParams(b) leaves a stored and
        // drops b without any error.
        if (parameterExists(PARAM_MQ_PARAMS)) {
            return;
        }

        setParameter(PARAM_MQ_PARAMS, param);
    }
}
