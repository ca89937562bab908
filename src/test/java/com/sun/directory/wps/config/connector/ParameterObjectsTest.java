/*
 * Checks parameter objects after two transports: XML written by toXMLString and parsed by
 * SAXHandler, and Java serialization. Acknowledgements must carry the UID and IDs of what they
 * acknowledge. DSPluginParams, ControllerInitParams and AgentParams default and clamp their
 * numeric values. A deserialized AgentMQParams must keep its values and accept new ones.
 */
package com.sun.directory.wps.config.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.directory.wps.config.connector.accessor.ds.DSPluginParams;
import com.sun.directory.wps.config.connector.agent.AgentMQParams;
import com.sun.directory.wps.config.connector.agent.AgentParams;
import com.sun.directory.wps.config.connector.agent.ConnectorParamsAcknowledgement;
import com.sun.directory.wps.config.connector.controller.ControllerInitParams;
import com.sun.directory.wps.config.connector.controller.RefreshParamsAcknowledgement;
import com.sun.directory.wps.config.connector.controller.SourceRefreshOperationParams;
import com.sun.directory.wps.xml.Element;
import com.sun.directory.wps.xml.SAXHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;

import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * The rules of the connector, agent, controller and accessor parameter objects, and the
 * two ways they travel: as XML and as serialized (JMS object) messages.
 */
public class ParameterObjectsTest {

    /**
     * Parses the object's own XML with a fresh handler and returns the new object that the parse
     * builds.
     */
    private static Element viaXML(Element el) throws Exception {
        SAXHandler h = new SAXHandler();
        h.init("ConfigElementDefinitions");
        return h.getObject(new InputSource(new StringReader(el.toXMLString())));
    }

    /**
     * Every object reachable from o must be Serializable, or writeObject throws. Closing the
     * output stream first flushes it, so toByteArray holds the whole object.
     */
    private static Object viaSerialization(Object o) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(o);
        }
        return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void acknowledgementsCarryTheIdsOfWhatTheyAcknowledge() throws Exception {
        AgentParams agent = new AgentParams();
        agent.setConnectorID("CNN100");
        agent.setConfigID("cfg-7");
        ConnectorParamsAcknowledgement ack = (ConnectorParamsAcknowledgement) viaXML(
            new ConnectorParamsAcknowledgement((AgentParams) viaXML(agent)));
        assertEquals(agent.getUID(), ack.getUID());
        assertEquals("CNN100", ack.getConnectorID());
        assertEquals("cfg-7", ack.getConfigID());

        SourceRefreshOperationParams refresh = new SourceRefreshOperationParams();
        refresh.setAdapterID("ADP1");
        refresh.setConnectorID("CNN2");
        refresh.setRefreshId(42);
        RefreshParamsAcknowledgement rack = (RefreshParamsAcknowledgement) viaSerialization(
            new RefreshParamsAcknowledgement(refresh));
        assertEquals(refresh.getUID(), rack.getUID());
        assertEquals("ADP1", rack.getAdapterID());
        assertEquals("CNN2", rack.getConnectorID());
        assertEquals(42, rack.getRefreshId());
    }

    @Test
    public void defaultsAndClamps() throws Exception {
        DSPluginParams accessor = new DSPluginParams();
        // Zero is raised to 1. 5000000000 is held at Integer.MAX_VALUE; a plain int cast would
        // instead give 705032704.
        accessor.setInboundBatchSize(0);
        assertEquals(1, accessor.getInboundBatchSizeAsInt());
        accessor.setInboundBatchSize(5000000000L);
        assertEquals(Integer.MAX_VALUE, accessor.getInboundBatchSizeAsInt());
        accessor.setInboundBatchSize(100);
        DSPluginParams read = (DSPluginParams) viaXML(accessor);
        // With a batch size of 100, the parsed copy has water marks of 200 and 300. Raising the
        // low mark to 500 moves the high mark to 600, each time 100 above the low mark.
        assertEquals(200, read.getInboundLowWaterMark());
        assertEquals(300, read.getInboundHighWaterMark());
        read.setInboundLowWaterMark(500);
        assertEquals(600, read.getInboundHighWaterMark());

        ControllerInitParams controller = new ControllerInitParams();
        assertEquals(1, controller.getNumOutboundThreads());
        // A negative thread count reads as 1, and 80 comes back as 50 after the XML trip.
        controller.setNumOutboundThreads(-3);
        assertEquals(1, controller.getNumOutboundThreads());
        controller.setNumOutboundThreads(80);
        assertEquals(50, ((ControllerInitParams) viaXML(controller)).getNumOutboundThreads());

        AgentParams agent = new AgentParams();
        // Defaults of a new AgentParams. The interval set to 3 must survive XML parsing as 3.
        assertEquals(35, agent.getMaxInprocessOutboundActions());
        assertEquals(10L, agent.getOutboundTaskInterval());
        agent.setOutboundTaskInterval(3);
        assertEquals(3L, ((AgentParams) viaXML(agent)).getOutboundTaskInterval());

        SourceRefreshOperationParams refresh = new SourceRefreshOperationParams();
        assertEquals(14, refresh.getActionType());
        assertFalse(refresh.getObjCacheDoUpdate());
    }

    @Test
    public void mqParamsTravelSerializedAndKeepFollowingChanges() throws Exception {
        AgentMQParams mq = new AgentMQParams();
        mq.setBrokerHost("localhost");
        mq.setDurable(true);
        AgentMQParams copy = (AgentMQParams) viaSerialization(mq);
        assertEquals("localhost", copy.getBrokerHost());
        assertTrue(copy.getDurable());
        // A setter on the deserialized copy must still change what its getter returns.
        copy.setBrokerPort("7677");
        assertEquals("7677", copy.getBrokerPort());
    }
}
