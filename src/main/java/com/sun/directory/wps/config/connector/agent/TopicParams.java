package com.sun.directory.wps.config.connector.agent;

import com.sun.directory.wps.config.Parameters;
import com.sun.directory.wps.util.Utils;

/**
 * TopicParams encapsulates Topic information.
 */
public class TopicParams
    extends Parameters
{
    /** 
     * PARAM_CONN_SELF_TOPIC:  the connector's own topic.
     * -common: internal
     */
    public static final String PARAM_CONN_SELF_TOPIC = "self.topic";

    /** 
     * PARAM_CONN_BOOT_TOPIC:  the boot topic.
     * -common: internal
     */
    public static final String PARAM_CONN_BOOT_TOPIC = "boot.topic";
    
    /**
     * PARAM_SYS_MGR_TOPIC:  the System Manager topic
     * -common: internal
     */
    public static final String PARAM_SYS_MGR_TOPIC = "sysmgr.topic";

    /**
     * Name of a topic.
     */
    public static final String PARAM_TOPIC_NAME = "name";

    /**
     * A base64-encoded key for this topic's message content.
     */
    public static final String PARAM_TOPIC_KEY = "key";

    /** Get the topic's name, or null if none is set. */
    public String getTopicName() 
    { 
        // Returns null instead of reading a name that is not set.
        if (!parameterExists(PARAM_TOPIC_NAME)) return null;
        return getStringParameter(PARAM_TOPIC_NAME); 
    }

    public void setTopicName(String topic) { 
        setParameter(PARAM_TOPIC_NAME, topic); 
    }

    /** Set the base64-encoded key for this topic's message content. */
    public void setTopicKey(String key) { 
        setParameter(PARAM_TOPIC_KEY, key); 
    }

    /**
     * Get the base64-encoded key string, if any, for this topic's 
     * message content.
     */
    public String getTopicKeyString() 
    { 
            // Returns the undecoded base64 text, or null if no key is set.
            if (!parameterExists(PARAM_TOPIC_KEY)) return null;
            return getStringParameter(PARAM_TOPIC_KEY); 
    }

    protected byte[] keyBytes = null;

    /**
     * Get the Base64 decoded key string (a byte array) or null if none exists.
     */
    public byte[] getTopicKeyBytes()
    {
        // Checked before the cache, so a missing key always yields null.
        if (!parameterExists(PARAM_TOPIC_KEY)) return null;

        // The decoded bytes are cached after the first call. setTopicKey does not clear this
        // cache, so a later key change is not seen here. Callers also share the same array.
        if (keyBytes != null) return keyBytes;

        keyBytes = Utils.base64Decode(getStringParameter(PARAM_TOPIC_KEY));
        return keyBytes;
    }

    /**
     * Gets a String representation (mainly for debugging) 
     * of these parameters.
     */
    public String toString()
    {
        // Only the topic name is printed; the key is left out of the string.
        return ("[" + "TopicParams@" + hashCode() 
            + ": name=" + getTopicName() 
            + "]");
    }

}
