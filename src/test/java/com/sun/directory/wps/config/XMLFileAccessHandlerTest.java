/*
 * Writes three configuration objects (SAINT server init, DS plugin and agent MQ parameters)
 * through XMLFileAccessHandler, under the plain and the encrypted suffix. Each object must read
 * back as the same class with identical XML, both one file at a time and through
 * readConfigObjectsFromDirectory. The remaining tests check how failures surface. An encrypted
 * write into a missing directory and a stream whose read throws both give IOException. A missing
 * file gives a WPSyncException with the XML_FILE_NOT_FOUND message, and an unknown classpath
 * object gives null. The keys of sampleObjects become the file base names.
 */
package com.sun.directory.wps.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.directory.wps.config.connector.accessor.SAINTServerInitParams;
import com.sun.directory.wps.config.connector.accessor.ds.DSPluginParams;
import com.sun.directory.wps.config.connector.agent.AgentMQParams;
import com.sun.directory.wps.config.syncscope.SyncScopeList;
import com.sun.directory.wps.config.syncscope.SyncScopeListTest;
import com.sun.directory.wps.error.ErrorID;
import com.sun.directory.wps.error.WPSyncException;
import com.sun.directory.wps.xml.BasicElement;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Typed configuration objects written to .cfg and encrypted .enc files and read back,
 * one by one and a directory at a time.
 */
public class XMLFileAccessHandlerTest {

    private static final byte[] KEY_BYTES = { 37, 33, 35, (byte) 0xc5, (byte) 0xd7, 107, 77, 75 };

    /**
     * The rule gives each test a fresh folder and deletes it afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Package-visible so other tests can share it. Each key is used as the file name without its
     * suffix.
     */
    static Map<String, Parameters> sampleObjects() {
        SAINTServerInitParams saint = new SAINTServerInitParams();
        saint.setElementDefinitionsFile("SaintElementDefinitions");
        saint.setListeningHost("localhost");
        saint.setListeningPort(0);
        saint.setUseSSL(true);
        saint.setClientName("sub<component> & \"friends\"");

        DSPluginParams plugin = new DSPluginParams();
        plugin.setConnectorID("CNN100");
        plugin.setSyncScopeList(SyncScopeListTest.sampleList());
        plugin.addObjectClassToRetrieve("person");
        plugin.addObjectClassToRetrieve("inetOrgPerson");
        plugin.setParameter("binary.key", KEY_BYTES);
        plugin.setAuditLogLevel("INFO");
        plugin.setDebugLogLevel("FINE");

        AgentMQParams mq = new AgentMQParams();
        mq.setBrokerHost("localhost");
        mq.setBrokerPort("7676");
        mq.setClientID("agent-1");
        mq.setDurable(true);

        Map<String, Parameters> objects = new HashMap<String, Parameters>();
        objects.put("saint", saint);
        objects.put("plugin", plugin);
        objects.put("mq", mq);
        return objects;
    }

    private void writeAndReadBack(String suffix) throws Exception {
        File dir = tmp.newFolder(suffix);
        XMLFileAccessHandler handler = new XMLFileAccessHandler(null, "ConfigElementDefinitions");
        handler.setFileSuffix(suffix);
        Map<String, Parameters> objects = sampleObjects();
        for (Map.Entry<String, Parameters> e : objects.entrySet()) {
            handler.writeConfigObject(e.getValue(), new File(dir, e.getKey()).getAbsolutePath());
        }

        for (Map.Entry<String, Parameters> e : objects.entrySet()) {
            File file = new File(dir, e.getKey() + "." + suffix);
            assertTrue(file.exists());
            BasicElement read = handler.readConfigObject(file.getAbsolutePath());
            assertEquals(e.getValue().getClass(), read.getClass());
            assertEquals(e.getValue().toXMLString(), read.toXMLString());
        }
        // Reading the directory gives one object per written file, three here.
        Vector all = handler.readConfigObjectsFromDirectory(dir.getAbsolutePath());
        assertEquals(3, all.size());

        SAINTServerInitParams saint = (SAINTServerInitParams) handler.readConfigObject(
            new File(dir, "saint." + suffix).getAbsolutePath());
        assertEquals(0, saint.getPort());
        assertTrue(saint.getUseSSL());
        assertEquals("sub<component> & \"friends\"", saint.getClientAuthUsername());
        assertEquals(objects.get("saint").getStringParameter("uniqueID"), saint.getStringParameter("uniqueID"));

        DSPluginParams plugin = (DSPluginParams) handler.readConfigObject(
            new File(dir, "plugin." + suffix).getAbsolutePath());
        assertEquals("CNN100", plugin.getConnectorID());
        assertEquals(2, plugin.getObjectClassToRetrieve().size());
        assertArrayEquals(KEY_BYTES, plugin.getByteArrayParameter("binary.key"));
        assertEquals("INFO", plugin.getStringParameter(DSPluginParams.PARAM_AUDIT_LOG_LEVEL));
        SyncScopeList list = (SyncScopeList) plugin.getParameter(DSPluginParams.PARAM_SYNC_SCOPE_LIST);
        assertEquals(2, list.getSyncScopeIDs().size());

        AgentMQParams mq = (AgentMQParams) handler.readConfigObject(
            new File(dir, "mq." + suffix).getAbsolutePath());
        assertEquals("localhost", mq.getBrokerHost());
        assertEquals("agent-1", mq.getClientID());
        assertTrue(mq.getDurable());
    }

    @Test
    public void configObjectsReadBackTypedWithEqualValues() throws Exception {
        writeAndReadBack(FileBasedAccessHandler.CONFIG_FILES_SUFFIX);
    }

    @Test
    public void encryptedConfigObjectsReadBack() throws Exception {
        writeAndReadBack(FileBasedAccessHandler.ENCRYPTED_FILES_SUFFIX);
        // The path assumes ENCRYPTED_FILES_SUFFIX is "enc", since writeAndReadBack names both the
        // folder and the extension after the suffix.
        String enc = new String(Files.readAllBytes(new File(tmp.getRoot(), "enc/mq.enc").toPath()), "UTF-8");
        // The client ID written in plain form must not appear in the encrypted file's text.
        assertFalse(enc.contains("agent-1"));
    }

    @Test
    public void anEncryptedFileThatCannotBeWrittenIsReported() {
        XMLFileAccessHandler handler = new XMLFileAccessHandler(null, "ConfigElementDefinitions");
        handler.setFileSuffix(FileBasedAccessHandler.ENCRYPTED_FILES_SUFFIX);
        try {
            // The parent directory does not exist, so the write must throw and not fail silently.
            handler.writeConfigObject(sampleObjects().get("mq"),
                new File(tmp.getRoot(), "no-such-dir/mq").getAbsolutePath());
            fail("a file that was not written must be reported");
        } catch (IOException expected) {
        }
    }

    @Test
    public void missingFileIsReported() {
        String path = new File(tmp.getRoot(), "nothing.cfg").getAbsolutePath();
        try {
            new XMLFileAccessHandler(null, "ConfigElementDefinitions").readConfigObject(path);
            fail("a missing file must be reported");
        } catch (WPSyncException ex) {
            assertEquals(ErrorID.getLocalizedMessage(ErrorID.XML_FILE_NOT_FOUND_1, new Object[] { path }),
                ex.getMessage());
        }
    }

    @Test
    public void encryptedReadFailuresReachTheCaller() throws Exception {
        XMLFileAccessHandler handler = new XMLFileAccessHandler(null, "ConfigElementDefinitions");
        handler.setFileSuffix(FileBasedAccessHandler.ENCRYPTED_FILES_SUFFIX);
        // An object name not found on the classpath yields null and not an exception.
        assertNull(handler.readConfigObjectFromClasspath("NoSuchObject"));
        try {
            // With the encrypted suffix, getInputSource reads the stream before returning. A
            // stream whose read throws therefore makes the call itself throw IOException.
            handler.getInputSource(new InputStream() {
                public int read() throws IOException { throw new IOException("disk gone"); }
            });
            fail("a read error must be reported");
        } catch (IOException expected) {
        }
    }
}
