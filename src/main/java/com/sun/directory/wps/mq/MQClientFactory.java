package com.sun.directory.wps.mq;

/**
 * A <code>MQClientFactory</code> object is a factory for acquiring an MQ Client. This design
 * pattern is used to help insulate clients of MQClient from any namespace issues.
 */
public interface MQClientFactory {

    /**
     * Get a default mqClient
     * 
     * @return the default mqClient
     */
    MQClient getMQClient() throws MQClientException;

}
