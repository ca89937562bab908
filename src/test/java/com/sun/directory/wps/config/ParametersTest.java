/*
 * Checks two things. First, an MQParamsCache built over BasicMQParams shows changes made on either
 * object and falls back to defaults when a parameter is removed. Second, a plain Parameters tells
 * its listeners the name of every changed parameter and converts stored values to int, boolean,
 * Vector and String.
 */
package com.sun.directory.wps.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.directory.wps.config.mq.BasicMQParams;
import com.sun.directory.wps.mq.MQParamsCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Parameters, a typed multi-valued bag whose listeners hear every change; MQParamsCache
 * follows the Parameters it is built on.
 */
public class ParametersTest {

    @Test
    public void mqParamsCacheFollowsItsParameters() {
        BasicMQParams params = new BasicMQParams();
        MQParamsCache cache = new MQParamsCache(params);
        params.setBrokerHost("broker.example");
        params.setDurable(true);
        params.setParameter(MQParams.PARAM_PERSISTENT, "yes");
        // A value written through the cache lands in the underlying params, as the next assertion
        // checks.
        cache.setBrokerPort("7677");
        assertEquals("broker.example", cache.getBrokerHost());
        assertEquals("7677", params.getBrokerPort());
        assertEquals("7677", cache.getBrokerPort());
        assertTrue(cache.getDurable());
        assertTrue(cache.getPersistent());

        params.removeParameter(MQParams.PARAM_BROKER_HOST);
        params.removeParameter(MQParams.PARAM_DURABLE);
        // With host and durable removed, the cache returns the defaults "localhost" and false.
        assertEquals("localhost", cache.getBrokerHost());
        assertFalse(cache.getDurable());
    }

    @Test
    public void typedMultiValuedValuesAndListeners() {
        Parameters p = new Parameters();
        List<String> heard = new ArrayList<String>();
        // The listener receives each changed parameter's name, so heard lists names in call order,
        // one entry per addParameter.
        p.addParameterChangeListener(heard::add);
        p.setIntParameter("n", 7);
        p.addParameter("multi", "a");
        p.addParameter("multi", "b");
        p.setParameter("flag", "Y");
        // Removing a name that was never set is still reported to listeners.
        p.removeParameter("gone");
        assertEquals(Arrays.asList("n", "multi", "multi", "flag", "gone"), heard);

        assertEquals(7, p.getIntParameter("n"));
        assertEquals(3, p.getIntParameter("absent", 3));
        assertEquals(Arrays.asList("a", "b"), p.getParameterAsVector("multi"));
        // Once "multi" holds two values, getStringParameter gives back the supplied default, here
        // null.
        assertNull("several values are no single string", p.getStringParameter("multi", null));
        // The stored string "Y" reads as true.
        assertTrue(p.getBooleanParameter("flag"));
        // setParameter replaces both earlier values with the single value "c".
        p.setParameter("multi", "c");
        assertEquals("c", p.getStringParameter("multi"));
    }
}
