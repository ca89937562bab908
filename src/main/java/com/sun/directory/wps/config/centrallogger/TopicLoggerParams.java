/*
 * Bundles the two settings a topic logger needs, a LoggerInitParams and a TopicParams, each under
 * its own key in the inherited parameter store. Each getter returns null when its key is absent or
 * holds another type. When assertions are enabled, the assertion fails before that null is
 * reached.
 */
package com.sun.directory.wps.config.centrallogger;

import com.sun.directory.wps.config.Parameters;
import com.sun.directory.wps.config.connector.agent.TopicParams;

/**
 * Data object wrapping up  configuration information needed to do topic logging.
 */
public class TopicLoggerParams extends Parameters {
    public static final String PARAM_LOGGER = "topiclogger.logger";
    /**
     * The topic key uses the prefix topiclogging while the logger key uses topiclogger, so entries
     * must be stored under these exact spellings.
     */
    public static final String PARAM_TOPIC = "topiclogging.topic";
    
    /**
     * Constructor.
     */
    public TopicLoggerParams() {
    }
    
    /**
     * @return Logger parameters
     */
    public LoggerInitParams getLoggerParams() {
        assert parameterExists(PARAM_LOGGER);
        if (!parameterExists(PARAM_LOGGER)) {
            return null;
        }

        Object obj = getParameter(PARAM_LOGGER);
        assert obj instanceof LoggerInitParams;
        if (!(obj instanceof LoggerInitParams)) {
            return null;
        }
        return (LoggerInitParams)obj;
    }
    
    /**
     * @return TopicParams object
     */
    public TopicParams getTopicParams() {
        assert parameterExists(PARAM_TOPIC);
        if (!parameterExists(PARAM_TOPIC)) {
            return null;
        }

        Object obj = getParameter(PARAM_TOPIC);
        assert obj instanceof TopicParams;
        if (!(obj instanceof TopicParams)) {
            return null;
        }
        return (TopicParams)obj;
    }
}
