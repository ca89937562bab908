package com.sun.directory.wps.config.centrallogger;

import com.sun.directory.wps.config.ConfigParams;

import java.util.Vector;

/**
 * Data object to hold configuration information needed by the central logger to initialize itself.
 */
public class CentralLoggerParams extends ConfigParams {
    /**
     * Parameter key used to access topic logging configuration
     */
    public static final String PARAM_TOPIC_LOGGER = "centrallogger.topiclogger";
    
    /**
     * Allows access to topic logging parameters.  All the topic logging parameter objects that
     * have been added to this object can be distinguished by their classes.  Currently there should be
     * only one topic logging parameter, of type TopicLoggerParams.
     *
     * @return a Vector of Object representing each individual topic logging parameter
     */
    public Vector getTopicLoggerParams() {
        // Elements are untyped Objects. Check each with instanceof before casting, since nothing
        // here limits what was stored under this key.
        return getParameterAsVector(PARAM_TOPIC_LOGGER);
    }
}
